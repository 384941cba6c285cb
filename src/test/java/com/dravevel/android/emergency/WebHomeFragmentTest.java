/*
 * Tests WebHomeFragment inside TabMainActivity. The fragment loads the project page, the header
 * shows the title the page reports, and the header's back button steps back through the WebView's
 * history only when there is history to go back to.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebHomeFragmentTest extends AppTest {

    @Test
    public void loadsHomeTitleFollowsPageBackGoesBack() {
        TabMainActivity activity = start();
        // The commit is queued, so the main looper is idled before the WebView is looked up.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.tab_main_fragment, new WebHomeFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadedUrl().startsWith("http://web.widget.example/manage/mobile/project.html?pid="));

        // This simulates the page reporting its title through the chrome client.
        web.getWebChromeClient().onReceivedTitle(webView, "应急首页");
        ViewGroup head = activity.findViewById(R.id.headView);
        assertEquals("返回\n应急首页\n", texts(head));

        // With no history, back neither calls goBack nor closes the activity; once canGoBack is
        // true, one tap calls goBack once.
        tap(head.getChildAt(0));
        assertEquals(0, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(true);
        tap(head.getChildAt(0));
        assertEquals(1, web.getGoBackInvocations());
    }
}
