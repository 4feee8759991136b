/*
 * Checks the order of a RequestTask's loading, success and error events. run feeds all three
 * streams into one list, executes the task and pumps the main looper. A success is expected as
 * true, the value, then false, and a failure as true, false, then the exception.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /** Runs the task and collects its events, in order, as they reach the main thread. */
    private static List<Object> run(RequestTask<String> task) throws InterruptedException {
        List<Object> events = new ArrayList<>();
        task.loading().subscribe(events::add);
        task.success().subscribe(events::add);
        task.error().subscribe(events::add);
        task.execute(null);
        // Waits at most 100 rounds of 20 ms, about 2 s, and idles the Robolectric main looper each
        // round so posted emissions run; if fewer than three events arrive, the list comes back
        // short and the assertion fails.
        for (int i = 0; i < 100 && events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    @Test
    public void successShowsLoadingThenTheValue() throws Exception {
        List<Object> events = run(RequestTask.create(arg -> Observable.just("ok")));
        assertEquals(List.of(true, "ok", false), events);
    }

    @Test
    public void errorEndsLoadingThenReportsTheError() throws Exception {
        IllegalStateException failure = new IllegalStateException("down");
        List<Object> events = run(RequestTask.create(arg -> { throw failure; }));
        assertEquals(List.of(true, false, failure), events);
    }
}
