/*
 * Base for Robolectric tests that run the app against the local server from StubServer, reached
 * through the JVM's HTTP proxy properties. Before each test, it starts that server once and keeps
 * it in a static field, points the proxy at it, and clears the shared resource list. After each
 * test, it waits for every "Http" request thread to end so no request spills into the next test.
 * The static helpers store preferences, start the main tab activity, tap views, wait for
 * conditions and collect visible texts.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubServer;
import com.dravevel.android.emergency.index.IndexFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static HttpServer server;

    @Before
    public void pointProxyAtStub() throws IOException {
        if (server == null) {
            server = StubServer.start();
        }
        // The proxy is reset each time because a test may point it elsewhere, for example at a
        // closed port.
        proxy(server.getAddress().getPort());
        // resourceList is static and outlives a test, so a fresh empty list is set here.
        IndexFragment.resourceList = new ArrayList<>();
    }

    @After
    public void awaitRequests() throws InterruptedException {
        // Http.get names its threads "Http", so this joins every request still running. A thread
        // that has already finished returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Http")) {
                thread.join();
            }
        }
    }

    static void proxy(int port) {
        // HttpURLConnection honours these system properties, so every plain http URL, whatever its
        // host, goes to this local port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void store(String key, String value) {
        // commit writes synchronously, so the value is there when the activity the test starts
        // next reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    static TabMainActivity start() {
        return Robolectric.buildActivity(TabMainActivity.class).setup().get();
    }

    static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as tab switches, before the
        // test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a phone number before starting the activity, then taps the bar's last tab.
     */
    static TabMainActivity openMore() {
        store("phone", "12345678901");
        TabMainActivity activity = start();
        ViewGroup bar = activity.findViewById(R.id.tab_main_bar);
        tap(bar.getChildAt(bar.getChildCount() - 1));
        return activity;
    }

    /**
     * Skips intents started for result until one has the given action. If none matches, started
     * becomes null and the loop throws NullPointerException.
     */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, String action) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!action.equals(started.intent.getAction()));
        return started;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper each time so Http
     * callbacks posted there run. If the condition still fails after that, the test fails.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Joins the text of every visible TextView in depth-first order, one per line, and a hidden
     * view drops its whole subtree. For example, a head with back hidden and menu shown gives
     * "更多\n设置\n".
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
