/*
 * Builds the app's main screen: a frame that swaps fragments and a bottom tab bar that picks them.
 * initView runs the version-permission check, then initFragment, then setTabBottomBar, then the
 * runtime permission request. initFragment fills the parallel fragments and tags arrays, and
 * setTabBottomBar adds tabs under the same APPID and stored "auth" conditions, so tab position N
 * always maps to fragments[N]. Selecting a tab calls setIndexSelected, which hides the current
 * fragment and shows or lazily adds the chosen one. After the activity is recreated, fragments
 * already held by the fragment manager are found again by tag and reused instead of duplicated.
 */
package com.dravevel.android.emergency;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dravevel.android.emergency.index.IndexFragment;
import com.dravevel.android.emergency.monitor.MonitorFragment;
import com.dravevel.android.emergency.more.MoreFragment;
import com.dravevel.android.emergency.venues.VenuesFragment;
import com.dravevel.android.emergency.version.VersionCheck;
import com.dravevel.android.emergency.video.VideoFragment;
import com.example.tomasyb.baselib.base.AppManager;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.base.BaseFragment;
import com.example.tomasyb.baselib.rx.permission.RxPermissions;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.bottombar.BottomBar;
import com.example.tomasyb.baselib.widget.bottombar.BottomBarTab;

import io.reactivex.functions.Consumer;

public class TabMainActivity extends BaseActivity{

    FragmentManager fragmentManager;

    /**
     * Parallel to tags and to the bottom bar's tab order; an entry is added to the container only
     * the first time its tab is selected.
     */
    Fragment[] fragments;
    String[] tags;
    /**
     * Position of the fragment currently shown; starts at 0, the home fragment, which initFragment
     * adds up front.
     */
    private int mIndex = 0;

    FragmentTransaction transaction;

    BaseFragment indexFragment;

    MoreFragment moreFragment;

    VideoFragment videoFragment;

    BaseFragment monitorFragment;


    @BindView(R.id.tab_main_fragment)
    FrameLayout tabMainFragment;
    @BindView(R.id.tab_main_bar)
    BottomBar tabMainBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        VersionCheck.checkUpdatePermission(this);
        initFragment();
        setTabBottomBar();
        requestPermissions();
    }


    /**
     * 初始化fragment
     */
    public void initFragment() {
        // A fragment tagged "index" means the activity is being recreated with its fragments
        // restored, so every tab fragment is looked up by tag; any that was never added comes back
        // null and is created below.
        if (ObjectUtils.isNotEmpty(getSupportFragmentManager().findFragmentByTag("index"))) {
            indexFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("index");

            videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("video");

            monitorFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("monitor");
            moreFragment = (MoreFragment) getSupportFragmentManager().findFragmentByTag("more");
        } else {
                // These APPID comparisons only choose which class fills a slot; the slot order and
                // tags stay the same.
                if (ProjectConfig.APPID.equals("88666")) {
                    indexFragment = new WebHomeFragment();
                } else {
                    indexFragment = new IndexFragment();
                }
        }

        if (!ObjectUtils.isNotEmpty(videoFragment)) {
            videoFragment = new VideoFragment();
        }
        if (!ObjectUtils.isNotEmpty(monitorFragment)) {
            if (ProjectConfig.APPID.equals("69366")) {
                monitorFragment = new VenuesFragment();
            } else {
                monitorFragment = new MonitorFragment();
            }
        }
        if (!ObjectUtils.isNotEmpty(moreFragment)) {
            moreFragment = new MoreFragment();
        }

        // These three APPIDs get five tabs, including a venues tab, whatever the stored "auth"
        // value is.
        if (ProjectConfig.APPID.equals("93529") || ProjectConfig.APPID.equals("34495") ||ProjectConfig.APPID.equals("97857") ) {
            Fragment venuesFragment = getSupportFragmentManager().findFragmentByTag("venues");
            // A venues fragment restored under its tag is reused so a second copy is not added to
            // the container.
            fragments = new Fragment[]{indexFragment, videoFragment, monitorFragment, ObjectUtils.isNotEmpty(venuesFragment) ? venuesFragment : new VenuesFragment(),moreFragment};
            tags =  new String[] {"index","video","monitor","venues", "more"};
        }else {
            tags =  new String[] {"index","video","monitor","more"};
            // Empty "auth" shows all four tabs. Otherwise "app_video" and "app_monitor" decide the
            // middle tabs, and the four branches below cover every combination. Example: "auth"
            // containing only "app_monitor" gives fragments {index, monitor, more} and tags
            // {"index", "monitor", "more"}, so tab 1 shows the monitor fragment.
            if (SPUtils.getInstance().getString("auth").isEmpty()) {
                fragments = new Fragment[]{indexFragment, videoFragment, monitorFragment, moreFragment};
            } else {
                if (SPUtils.getInstance().getString("auth").contains("app_video") && SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    fragments = new Fragment[]{indexFragment, videoFragment, monitorFragment, moreFragment};
                } else if (!SPUtils.getInstance().getString("auth").contains("app_video") && !SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    fragments = new Fragment[]{indexFragment, moreFragment};
                    tags =  new String[] {"index", "more"};
                } else if (SPUtils.getInstance().getString("auth").contains("app_video")) {
                    fragments = new Fragment[]{indexFragment, videoFragment, moreFragment};
                    tags =  new String[] {"index", "video", "more"};
                } else if (SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    fragments = new Fragment[]{indexFragment, monitorFragment, moreFragment};
                    tags =  new String[] {"index", "monitor", "more"};
                }
            }
        }
        transaction = getSupportFragmentManager().beginTransaction();
        // When restored, index is already in the container; other restored tab fragments are
        // hidden so they do not sit on top of it while mIndex is back at 0. tags[0] is "index" in
        // every branch, so a fresh start adds the home fragment under the tag that the lookup
        // above searches for.
        if (indexFragment.isAdded()) {
            for (Fragment fragment : fragments) {
                if (fragment != indexFragment && fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        } else {
            transaction.add(R.id.tab_main_fragment, indexFragment, tags[0]);
        }
        transaction.commit();
    }

    /**
     * 显示碎片
     */
    public void setIndexSelected(int index) {
        // Reselecting the current position does nothing. Since mIndex is updated before
        // setCurrentItem, a call back in from the bar for the same position also returns here.
        if (mIndex == index) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.hide(fragments[mIndex]);
        if (!fragments[index].isAdded()) {
            // The fragment is added with its tag on first use, which is what lets initFragment
            // find it after recreation.
            transaction.add(R.id.tab_main_fragment, fragments[index], tags[index]).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }

        transaction.commit();

        mIndex = index;
        tabMainBar.setCurrentItem(index);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press counts, so holding the key does not count as
        // a second press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Example: with exitTime 0, a press at 10000 ms shows the hint and stores 10000; a
            // press at 11500 ms is 1500 ms later, within 2000, so the app exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showLong("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this, false);
            }
            // Returning true consumes the back key in both branches, so the default handling never
            // finishes the activity.
            return true;

        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * 设置bottombar
     */
    public void setTabBottomBar() {
        // These branches must match initFragment's exactly; adding, removing or reordering a tab
        // in only one place shifts positions so tabs open the wrong fragment or index past the
        // array.
        if (ProjectConfig.APPID.equals("93529") || ProjectConfig.APPID.equals("34495") ||ProjectConfig.APPID.equals("97857") ) {
            tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                    .addItem(new BottomBarTab(this, R.mipmap.tab_video_normal, getString(R.string.video)))
                    .addItem(new BottomBarTab(this, R.mipmap.tab_monitor_normal, getString(R.string.monitor)))
                    .addItem(new BottomBarTab(this, R.mipmap.tab_monitor_normal, "场馆监测"))
                    .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
        } else {
            if (SPUtils.getInstance().getString("auth").isEmpty()) {
                tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                        .addItem(new BottomBarTab(this, R.mipmap.tab_video_normal, getString(R.string.video)))
                        .addItem(new BottomBarTab(this, R.mipmap.tab_monitor_normal, getString(R.string.monitor)))
                        .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
            } else {
                if (SPUtils.getInstance().getString("auth").contains("app_video") && SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_video_normal, getString(R.string.video)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_monitor_normal, getString(R.string.monitor)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
                } else if (!SPUtils.getInstance().getString("auth").contains("app_video") && !SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
                } else if (SPUtils.getInstance().getString("auth").contains("app_video")) {
                    tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_video_normal, getString(R.string.video)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
                } else if (SPUtils.getInstance().getString("auth").contains("app_monitor")) {
                    tabMainBar.addItem(new BottomBarTab(this, R.mipmap.tab_home_normal, getString(R.string.index)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_monitor_normal, getString(R.string.monitor)))
                            .addItem(new BottomBarTab(this, R.mipmap.tab_more_normal, getString(R.string.more)));
                }
            }
        }
        // The bar's position goes straight into setIndexSelected as an index into fragments and
        // tags.
        tabMainBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                setIndexSelected(position);

            }

            @Override
            public void onTabReselected(int position) {
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });
    }


    /**
     * 权限申请
     */
    @SuppressLint("CheckResult")
    public void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // All six permissions are asked for in one request; the result is only logged and nothing
        // else depends on it.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    LogUtils.e("获取权限成功");
                } else {
                    LogUtils.e("获取权限失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1001 runs the update check again; any other result or
        // code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1001) {
                    VersionCheck.checkUpdate(this);
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }
}
