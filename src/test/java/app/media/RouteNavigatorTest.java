/*
 * Checks that navigateWithTitle routes a page to the web view path and puts the title and address
 * in the extras the web view reads.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {
    @Test
    public void aUrlGoesToTheWebViewUnderTheExtrasItReads() {
        List<Postcard> sent = new ArrayList<>();
        // The callback records the postcard from onFound and onLost alike, so the test can inspect
        // it whether or not the route is found under Robolectric. The title is the third argument
        // and the address the fourth.
        RouteNavigator.navigateWithTitle(RuntimeEnvironment.getApplication(), new NavigationCallback() {
            public void onFound(Postcard postcard) { sent.add(postcard); }
            public void onLost(Postcard postcard) { sent.add(postcard); }
            public void onArrival(Postcard postcard) { }
            public void onInterrupt(Postcard postcard) { }
        }, "Help", "https://www.example.org/help");

        Postcard postcard = sent.get(0);
        assertEquals("/system/webview", postcard.getPath());
        assertEquals("https://www.example.org/help", postcard.getExtras().getString("WebViewUrl"));
        assertEquals("Help", postcard.getExtras().getString("WebViewTitle"));
    }
}
