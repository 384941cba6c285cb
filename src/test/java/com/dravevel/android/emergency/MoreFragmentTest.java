/*
 * Tests of the More tab: the header menu, which entries a stored auth string shows, and which
 * native screens or web pages each entry opens.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravevel.android.emergency.view.webview.BaseWebFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class MoreFragmentTest extends AppTest {

    /**
     * Consumes the next started intent and returns its class name relative to the app package, for
     * example ".more.setting.SettingActivity".
     */
    private static String started(TabMainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static void assertShown(TabMainActivity activity, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(shown, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void headerMenuOpensSettings() {
        TabMainActivity activity = openMore();
        ViewGroup head = activity.findViewById(R.id.more_head);
        // texts skips the hidden back button, so only the title and menu text appear.
        assertEquals("更多\n设置\n", texts(head));
        // Child 2 of the head is the menu button.
        tap(head.getChildAt(2));
        assertEquals(".more.setting.SettingActivity", started(activity));
    }

    @Test
    public void authHidesEntriesItLacks() {
        // Auth is a comma-separated list, and only the entries it names, plus ll_report, are
        // expected to show.
        store("auth", "app_scenic,app_weather");
        TabMainActivity activity = openMore();
        assertShown(activity, true, R.id.more_ll_scenic, R.id.more_ll_weather, R.id.ll_report);
        assertShown(activity, false, R.id.more_ll_hotel, R.id.more_ll_travel, R.id.more_ll_guide, R.id.more_ll_team,
                R.id.more_ll_statistic, R.id.ll_cultural);

        // An empty auth string is expected to show a default set of entries rather than hide them
        // all.
        store("auth", "");
        activity = openMore();
        assertShown(activity, true, R.id.more_ll_scenic, R.id.more_ll_weather, R.id.more_ll_hotel, R.id.more_ll_travel,
                R.id.more_ll_guide, R.id.more_ll_team, R.id.ll_report);
        assertShown(activity, false, R.id.more_ll_statistic, R.id.more_ll_zhusu, R.id.more_ll_traffic, R.id.ll_cultural,
                R.id.ll_xiz, R.id.more_ll_map);
    }

    @Test
    public void nativeEntriesOpenTheirScreens() {
        TabMainActivity activity = openMore();
        // Map.of gives no iteration order. Each tap consumes its own started intent, so the order
        // does not matter.
        Map.of(R.id.more_ll_scenic, "scenic.ScenicActivity", R.id.more_ll_weather, "weather.WeatherActivity",
                R.id.more_ll_hotel, "hotel.HotelActivity", R.id.more_ll_travel, "travel.TravelActivity",
                R.id.more_ll_guide, "guide.GuideActivity", R.id.more_ll_team, "team.TeamActivity",
                R.id.more_ll_cultural, "cultural.CulturalActivity", R.id.more_ll_map, "map.ElectronicMapActivity")
                .forEach((id, screen) -> {
                    tap(activity.findViewById(id));
                    assertEquals(".more." + screen, started(activity));
                });
    }

    @Test
    public void webEntriesOpenTheirPages() {
        store("region", "540000");
        TabMainActivity activity = openMore();
        Map.of(R.id.more_ll_statistic, "统计分析", R.id.more_ll_traffic, "交通数据分析", R.id.more_ll_zhusu, "住宿数据分析",
                R.id.ll_xiz, "云瞰西藏", R.id.iv_query, "应急事件查询", R.id.iv_report, "应急事件上报").forEach((id, title) -> {
                    tap(activity.findViewById(id));
                    // peek leaves the intent in place, so started can consume it next.
                    assertEquals(title, shadowOf(activity).peekNextStartedActivity().getStringExtra("title"));
                    assertEquals(".view.webview.BaseWebFileActivity", started(activity));
                });
        tap(activity.findViewById(R.id.ll_xiz));
        // The stored region 540000 is expected at the end of this entry's url.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("&region=540000"));
        tap(activity.findViewById(R.id.iv_report));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://emergency.example/emer/event.html", report.getStringExtra("url"));

        // The captured report intent is replayed to build the web screen with the same extras.
        BaseWebFileActivity page = Robolectric.buildActivity(BaseWebFileActivity.class, report).setup().get();
        assertEquals("http://emergency.example/emer/event.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        ViewGroup head = page.findViewById(R.id.headView);
        assertEquals("返回\n应急事件上报\n", texts(head));
        // Child 0 is back. With no page history, the listener finishes the screen.
        tap(head.getChildAt(0));
        assertTrue(page.isFinishing());
    }
}
