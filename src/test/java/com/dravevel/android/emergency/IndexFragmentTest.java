/*
 * Checks that resource counts fetched from the local server reach both the home text and the More
 * tab figures. It also checks that with no server listening, the failure is only logged.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevel.android.emergency.index.IndexFragment;
import com.dravevel.android.emergency.index.entity.ResourceCountEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.List;

public class IndexFragmentTest extends AppTest {

    private static String text(TabMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsFromBackendShowOnIndexAndMoreTabs() throws Exception {
        store("phone", "12345678901");
        store("area_selected", "铜川市");
        TabMainActivity activity = start();
        // The list is filled by a main-thread callback after the background fetch, so the test
        // polls until it is set.
        waitFor(() -> !IndexFragment.resourceList.isEmpty());
        assertEquals("scenery: 3\nhotel: 2\ntravel: 1\nguide: 4\ncultureVenues: 1\n", text(activity, R.id.text));

        ViewGroup bar = activity.findViewById(R.id.tab_main_bar);
        tap(bar.getChildAt(3));
        // The expected value masks the middle four digits of the stored number 12345678901.
        assertEquals("123****8901", text(activity, R.id.more_tv_phone));
        assertEquals("铜川市", text(activity, R.id.more_tv_region));
        assertEquals("3 2 1 4 1", String.join(" ", text(activity, R.id.more_tv_scenic), text(activity, R.id.more_tv_hotel),
                text(activity, R.id.more_tv_travel), text(activity, R.id.more_tv_guide), text(activity, R.id.more_tv_cultural)));

        // Replacing the static list and switching away and back shows that the More tab reads the
        // list again. A type absent from the list, here scenery, shows 0.
        IndexFragment.resourceList = List.of(new ResourceCountEntity("hotel", 7));
        tap(bar.getChildAt(0));
        tap(bar.getChildAt(3));
        assertEquals("0 7", text(activity, R.id.more_tv_scenic) + " " + text(activity, R.id.more_tv_hotel));
    }

    @Test
    public void withNoServerTheListStaysEmpty() throws Exception {
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // proxy connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxy(closed.getLocalPort());
        }
        TabMainActivity activity = start();
        // Http logs a failure as the URL plus the error, so a log line containing "resource/count"
        // means the request has ended.
        waitFor(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.contains("resource/count")));
        assertTrue(IndexFragment.resourceList.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
