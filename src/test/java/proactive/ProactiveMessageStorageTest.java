/*
 * Checks ProactiveMessageStorage from Java by running each suspend method in runBlocking. The
 * lambda passes its continuation straight to the method. The storage sits on a new KeyValueStorage
 * for each test instance, so no state leaks between tests.
 */
package proactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;
import persistence.KeyValueStorage;
import zendesk.conversationkit.android.model.ProactiveMessage;

public class ProactiveMessageStorageTest {
    private final ProactiveMessageStorage storage = new ProactiveMessageStorage(new KeyValueStorage());

    private static Object run(Function2<CoroutineScope, Continuation<? super Object>, Object> call)
            throws InterruptedException {
        // runBlocking blocks the test thread until the suspend call completes and returns its
        // result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    @Test
    public void storesReadsAndClearsMessagesById() throws InterruptedException {
        ProactiveMessage first = new ProactiveMessage(7);
        run((s, c) -> storage.setProactiveMessage(first, c));
        run((s, c) -> storage.setProactiveMessage(new ProactiveMessage(12), c));
        // assertSame shows that reading back returns the stored instance itself, and that an
        // unknown id gives null.
        assertSame(first, run((s, c) -> storage.getProactiveMessage(7, c)));
        assertNull(run((s, c) -> storage.getProactiveMessage(8, c)));

        run((s, c) -> storage.clearProactiveMessage(7, c));
        assertNull(run((s, c) -> storage.getProactiveMessage(7, c)));
        // Clearing id 7 removes only that message, so id 12 is still readable.
        assertEquals(12, ((ProactiveMessage) run((s, c) -> storage.getProactiveMessage(12, c))).getId());

        // clear() removes every stored message.
        run((s, c) -> storage.clear(c));
        assertNull(run((s, c) -> storage.getProactiveMessage(12, c)));
    }
}
