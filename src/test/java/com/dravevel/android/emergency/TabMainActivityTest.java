/*
 * Robolectric tests for TabMainActivity, built on the AppTest helpers it inherits: start()
 * launches the activity, store() saves a preference before launch, and texts() flattens a view's
 * labels into lines. They cover the bottom tab bar and how the stored "auth" value trims it, the
 * permission request on launch, switching tabs by hiding and showing fragments, the state after
 * the activity is recreated, and the two-press back exit. Each test sets its stored values before
 * calling start(), because the bar is built as the activity starts.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dravevel.android.emergency.index.IndexFragment;
import com.dravevel.android.emergency.more.MoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class TabMainActivityTest extends AppTest {

    @Test
    public void startShowsIndexTabTabsByAuthAndAsksPermissions() {
        // This test stores no "auth" value before this launch, and the bar then shows all four
        // tabs with the first, Home, selected.
        TabMainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.tab_main_fragment) instanceof IndexFragment);
        ViewGroup bar = activity.findViewById(R.id.tab_main_bar);
        assertEquals("首页\n视频\n监测\n更多\n", texts(bar));
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
        // The runtime permission request shows up as an activity started for result with the
        // platform's REQUEST_PERMISSIONS action, and it must ask for six permissions.
        Intent asked = startedForResult(activity, "android.content.pm.action.REQUEST_PERMISSIONS").intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(6, names.length);
        // new int[6] holds six zeros, which equals PackageManager.PERMISSION_GRANTED, so this
        // reply grants every permission that was asked for.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[6]));
        assertEquals("获取权限成功", ShadowLog.getLogsForTag("LogUtils").get(0).msg);
        // After the permissions are granted on the application itself, a second launch must log
        // the same success message, which becomes the second LogUtils entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        start();
        assertEquals("获取权限成功", ShadowLog.getLogsForTag("LogUtils").get(1).msg);

        // Each auth value keeps Home and More plus at most its one matching tab. For example,
        // "app_video" gives three tabs, and "app_scenic" matches neither optional tab, which
        // leaves two.
        store("auth", "app_video");
        assertEquals("首页\n视频\n更多\n", texts(start().findViewById(R.id.tab_main_bar)));
        store("auth", "app_monitor");
        assertEquals("首页\n监测\n更多\n", texts(start().findViewById(R.id.tab_main_bar)));
        store("auth", "app_scenic");
        assertEquals("首页\n更多\n", texts(start().findViewById(R.id.tab_main_bar)));
    }

    @Test
    public void tappingTabShowsItsFragment() {
        store("phone", "12345678901");
        TabMainActivity activity = start();
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.tab_main_fragment);
        ViewGroup bar = activity.findViewById(R.id.tab_main_bar);
        // Child 3 is the More tab, and its fragment is looked up by the tag "more".
        tap(bar.getChildAt(3));
        Fragment more = activity.getSupportFragmentManager().findFragmentByTag("more");
        assertTrue(more instanceof MoreFragment && more.isVisible() && bar.getChildAt(3).isSelected());
        // Switching tabs hides the old fragment rather than replacing it, so the same Home
        // instance becomes visible again when tab 0 is tapped.
        assertTrue(index.isHidden());

        tap(bar.getChildAt(0));
        assertTrue(index.isVisible() && more.isHidden() && bar.getChildAt(0).isSelected());
    }

    @Test
    public void recreatedActivityShowsOneTab() {
        store("phone", "12345678901");
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        tap(((ViewGroup) controller.get().findViewById(R.id.tab_main_bar)).getChildAt(3));
        // The activity is rebuilt from saved state while More is the selected tab.
        TabMainActivity activity = controller.recreate().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_main_fragment);
        // The assertions require two child views in the container but the text of only one tab.
        // That tab is Home first and then More after the tap, so a restored fragment must not show
        // on top of another.
        assertEquals(2, tabs.getChildCount());
        assertTrue(texts(tabs).startsWith("首页\n") && !texts(tabs).contains("更多"));
        tap(((ViewGroup) activity.findViewById(R.id.tab_main_bar)).getChildAt(3));
        assertTrue(texts(tabs).startsWith("更多\n") && !texts(tabs).contains("首页"));
    }

    @Test
    public void backTwiceExits() {
        TabMainActivity activity = start();
        // Only an ACTION_DOWN event is sent, and dispatchKeyEvent must report it as handled.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press finishes the activity and also kills the process, which ShadowProcess
        // records.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
