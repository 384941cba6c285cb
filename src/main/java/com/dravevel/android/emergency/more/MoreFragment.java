/*
 * Builds the "more" tab: it binds rows and count labels from fragment_more, decides which rows are
 * visible, and opens a screen for each tapped row. initView sets up the header, masks the stored
 * phone number and applies the visibility rules, then calls initData. initData fills the region
 * label and the resource counts from the list held by IndexFragment. onHiddenChanged reruns
 * initData each time the fragment is shown again, so the counts follow that shared list.
 * onViewClicked maps the clicked view id to an Intent, either a native activity or
 * BaseWebFileActivity with "url" and "title" extras, and starts it.
 */
package com.dravevel.android.emergency.more;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravevel.android.emergency.ProjectConfig;
import com.dravevel.android.emergency.R;
import com.dravevel.android.emergency.index.IndexFragment;
import com.dravevel.android.emergency.index.entity.ResourceCountEntity;
import com.dravevel.android.emergency.more.cultural.CulturalActivity;
import com.dravevel.android.emergency.more.guide.GuideActivity;
import com.dravevel.android.emergency.more.hotel.HotelActivity;
import com.dravevel.android.emergency.more.map.ElectronicMapActivity;
import com.dravevel.android.emergency.more.scenic.ScenicActivity;
import com.dravevel.android.emergency.more.setting.SettingActivity;
import com.dravevel.android.emergency.more.team.TeamActivity;
import com.dravevel.android.emergency.more.team.WSTeamActivity;
import com.dravevel.android.emergency.more.travel.TravelActivity;
import com.dravevel.android.emergency.more.weather.WeatherActivity;
import com.dravevel.android.emergency.view.webview.BaseWebFileActivity;
import com.example.tomasyb.baselib.base.BaseFragment;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {
    @BindView(R.id.more_ll_scenic)
    LinearLayout moreLlScenic;
    @BindView(R.id.more_tv_scenic)
    TextView moreTvScenic;
    @BindView(R.id.more_ll_weather)
    LinearLayout moreLlWeather;
    @BindView(R.id.more_tv_weather)
    TextView moreTvWeather;
    @BindView(R.id.more_tv_region)
    TextView moreTvRegion;

    @BindView(R.id.more_ll_statistic)
    LinearLayout moreLlStatistic;
    @BindView(R.id.more_head)
    HeadView moreHead;
    @BindView(R.id.more_tv_phone)
    TextView moreTvPhone;
    @BindView(R.id.more_ll_hotel)
    LinearLayout moreLlHotel;
    @BindView(R.id.more_tv_hotel)
    TextView moreTvHotel;
    @BindView(R.id.more_tv_cultural)
    TextView moreTvCultural;
    @BindView(R.id.more_ll_travel)
    LinearLayout moreLlTravel;
    @BindView(R.id.more_tv_travel)
    TextView moreTvTravel;
    @BindView(R.id.more_ll_guide)
    LinearLayout moreLlGuide;
    @BindView(R.id.more_tv_guide)
    TextView moreTvGuide;
    Unbinder unbinder;
    @BindView(R.id.more_ll_team)
    LinearLayout moreLlTeam;
    @BindView(R.id.more_tv_team)
    TextView moreTvTeam;
    @BindView(R.id.more_ll_zhusu)
    LinearLayout morellZhusu;
    @BindView(R.id.more_ll_traffic)
    LinearLayout morellTraffic;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.ll_cultural)
    LinearLayout llCultural;
    @BindView(R.id.ll_xiz)
    LinearLayout llXiz;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.iv_query)
    ImageView ivQuery;
    @BindView(R.id.more_ll_map)
    LinearLayout morellMap;
    private Intent intent = null;
    /**
     * After initData runs this points at the same list object as IndexFragment.resourceList, not a
     * copy, so changes made there show on the next refresh.
     */
    public List<ResourceCountEntity> resourceList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_more;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        moreHead.setTitle("更多");
        moreHead.setMenuHidden(true);
        moreHead.setMenuTextDrawableLeft(R.mipmap.more_icon_manage_normal);
        moreHead.setBackHidden(false);
        // A menu tap in the header opens SettingActivity.
        moreHead.setMenuListener(new HeadView.OnMenuListener() {
            @Override
            public void onClickMenu(View v) {
                ActivityUtils.startActivity(getActivity(), SettingActivity.class);
            }
        });

        // Keeps the first three characters and everything from index 7 on, with four stars in
        // between: "13812345678" becomes "138****5678". The stored "phone" value must have at
        // least seven characters, otherwise substring throws StringIndexOutOfBoundsException and
        // the rest of the view setup does not run.
        moreTvPhone.setText(SPUtils.getInstance().getString("phone").substring(0, 3) + "****" +
                SPUtils.getInstance().getString("phone").substring(7, SPUtils.getInstance().getString("phone").length()));
        if ("61678".equals("99494") || "61678".equals("74495")) {
            llReport.setVisibility(View.GONE);
        } else {
            if (ObjectUtils.isNotEmpty("http://emergency.example")) {
                llReport.setVisibility(View.VISIBLE);
                if ("93529".equals("61678") || "34495".equals("61678") || "97857".equals("61678")) {
                    ivReport.setImageResource(R.mipmap.more_report_new);
                    ivQuery.setImageResource(R.mipmap.more_inquire_new);
                }
            }
        }
        // The statistic row shows only when ProjectConfig.STATISTIC_ANALYSIS is non-empty. The
        // same string is the url opened when that row is tapped, so a blank value hides a row that
        // would have nothing to load.
        if (ObjectUtils.isNotEmpty(ProjectConfig.STATISTIC_ANALYSIS)){
            moreLlStatistic.setVisibility(View.VISIBLE);
        }
        if ("61678".equals("23939")) {
            morellZhusu.setVisibility(View.VISIBLE);
            morellTraffic.setVisibility(View.VISIBLE);
            llReport.setVisibility(View.GONE);
        } else {
            morellZhusu.setVisibility(View.GONE);
            morellTraffic.setVisibility(View.GONE);
        }
        if ("61678".equals("93641") || "61678".equals("82726")) {
            llCultural.setVisibility(View.VISIBLE);
        } else {
            llCultural.setVisibility(View.GONE);
        }
        if ("61678".equals("68315")) {
            llXiz.setVisibility(View.VISIBLE);
        } else {
            llXiz.setVisibility(View.GONE);
        }
        if ("61678".equals("29397")) {
            moreLlTeam.setVisibility(View.GONE);
        }
        if ("93529".equals("61678") || "34495".equals("61678") || "97857".equals("61678")) {
            morellMap.setVisibility(View.VISIBLE);
        }
        // This permission filter runs after all the other rules, so it can only hide rows,
        // including rows made visible above. An empty "auth" string skips the whole filter and
        // leaves every row as already set. Each check uses contains, so a key matches anywhere in
        // the string; for example "app_statis" also matches inside "app_statistic".
        if (!SPUtils.getInstance().getString("auth").isEmpty()) {
            if (!SPUtils.getInstance().getString("auth").contains("app_scenic")) {
                moreLlScenic.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_venue")) {
                llCultural.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_weather")) {
                moreLlWeather.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_hotel")) {
                moreLlHotel.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_travel")) {
                moreLlTravel.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_guide")) {
                moreLlGuide.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_team")) {
                moreLlTeam.setVisibility(View.GONE);
            }
            if (!SPUtils.getInstance().getString("auth").contains("app_statis")) {
                moreLlStatistic.setVisibility(View.GONE);
            }
        }

        // Counts are filled only after visibility is settled; initData changes text only, never
        // visibility, so calling it again later cannot undo the rules above.
        initData();
    }

    /**
     * Resets every count to "0" before reading the list, so a type missing from the list shows
     * zero instead of a number left over from an earlier refresh.
     */
    public void initData() {
        moreTvRegion.setText(SPUtils.getInstance().getString("area_selected"));
        // Takes the list by reference from IndexFragment, so the counts are only as current as
        // that list when this runs.
        resourceList = IndexFragment.resourceList;
        moreTvScenic.setText("0");
        moreTvHotel.setText("0");
        moreTvTravel.setText("0");
        moreTvGuide.setText("0");
        moreTvCultural.setText("0");
        // Each entity's type picks one label, and types not named here are ignored. If a type
        // appears twice, the later entry's total wins. An entity with a null type would throw on
        // equals.
        if (ObjectUtils.isNotEmpty(resourceList) && resourceList.size() > 0) {
            for (ResourceCountEntity entity : resourceList) {
                if (entity.getType().equals("scenery")) {
                    // The total is turned into text by string concatenation, e.g. 12 becomes "12".
                    moreTvScenic.setText(entity.getTotal() + "");
                } else if (entity.getType().equals("hotel")) {
                    moreTvHotel.setText(entity.getTotal() + "");
                } else if (entity.getType().equals("travel")) {
                    moreTvTravel.setText(entity.getTotal() + "");
                } else if (entity.getType().equals("guide")) {
                    moreTvGuide.setText(entity.getTotal() + "");
                } else if (entity.getType().equals("cultureVenues")) {
                    moreTvCultural.setText(entity.getTotal() + "");
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("---------------------" + hidden + IndexFragment.resourceList.toString());
        if (!hidden) {
            initData();
        }

    }

    @OnClick({R.id.more_ll_scenic, R.id.more_ll_weather, R.id.more_ll_hotel, R.id.more_ll_travel, R.id.more_ll_guide,
            R.id.more_ll_statistic, R.id.more_ll_team, R.id.more_ll_zhusu, R.id.more_ll_traffic,
            R.id.iv_report, R.id.iv_query, R.id.ll_xiz, R.id.more_ll_cultural, R.id.more_ll_map})
    public void onViewClicked(View view) {
        // Filled only by the cases that open a web page; native cases leave it empty.
        String url = "";
        // Native rows open their own activity directly. Web rows open BaseWebFileActivity, passing
        // the page in the "url" extra and the header text in the "title" extra.
        switch (view.getId()) {
            case R.id.more_ll_map:
                intent = new Intent(getActivity(), ElectronicMapActivity.class);
                break;
            case R.id.more_ll_cultural:
                intent = new Intent(getActivity(), CulturalActivity.class);
                break;
            case R.id.more_ll_scenic:
                intent = new Intent(getActivity(), ScenicActivity.class);
                break;
            case R.id.more_ll_weather:
                intent = new Intent(getActivity(), WeatherActivity.class);
                break;
            case R.id.more_ll_hotel:
                intent = new Intent(getActivity(), HotelActivity.class);
                break;
            case R.id.more_ll_travel:
                intent = new Intent(getActivity(), TravelActivity.class);
                break;
            case R.id.more_ll_guide:
                intent = new Intent(getActivity(), GuideActivity.class);
                break;
            case R.id.more_ll_team:
                if ("94483".equals("61678"))
                    intent = new Intent(getActivity(), WSTeamActivity.class);
                else
                    intent = new Intent(getActivity(), TeamActivity.class);
                break;
            case R.id.more_ll_statistic:
                // Opens the same configured address whose emptiness decided this row's visibility
                // in initView.
                url = ProjectConfig.STATISTIC_ANALYSIS;
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "统计分析");
                break;
            case R.id.more_ll_traffic:
                url = "http://widget.example/manage/mobile/project.html?pid=1427155016732508160" +
                        "&sid=1427441960599289856&pageId=1427441960624455680";
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "交通数据分析");
                break;
            case R.id.more_ll_zhusu:
                url = "http://widget.example/manage/mobile/project.html?pid=1427155016732508160" +
                        "&sid=1427452325282316288&pageId=1427452325626249216";
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "住宿数据分析");
                break;
            case R.id.ll_xiz:
                // The stored "region" value is appended as the last query parameter without
                // encoding, so reserved characters in it would change how the query is read.
                url = "http://region.example/xizang-examine/index.html#/provinceDetail?appId=YOUR_WECHAT_APP_ID&" +
                        "type=detail&regionName=%E8%A5%BF%E8%97%8F&region=" +
                        SPUtils.getInstance().getString("region");
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "云瞰西藏");
                break;
            // The report and query rows open fixed pages under the emergency host. Their images
            // are swapped and the row is shown or hidden by the rules in initView.
            case R.id.iv_report:
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", "http://emergency.example/emer/event.html");
                intent.putExtra("title", "应急事件上报");
                break;
            case R.id.iv_query:
                intent = new Intent(getActivity(), BaseWebFileActivity.class);
                intent.putExtra("url", "http://emergency.example/emer/event_query.html");
                intent.putExtra("title", "应急事件查询");
                break;
        }

        // The intent is null only if no click has matched a case yet. The check keeps
        // startActivity from being called with null.
        if (ObjectUtils.isNotEmpty(intent))
            ActivityUtils.startActivity(intent);
    }

}
