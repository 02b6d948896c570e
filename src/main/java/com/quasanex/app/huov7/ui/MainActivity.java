package com.quasanex.app.huov7.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.game.sdk.log.L;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.adapter.VpAdapter;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.coupon.ui.SnatchCouponActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.luckybuy.ui.LuckyBuyListActivity;
import com.quasanex.app.huov7.share.ui.fragment.MainMakeMoneyFragment;
import com.quasanex.app.huov7.ui.fragment.MainStartServerFragment;
import com.quasanex.app.huov7.updata.UpDataService;
import com.quasanex.app.huov7.update.UpdateVersionDialog;
import com.quasanex.app.huov7.video.model.VideoStopPlayEvent;
import com.quasanex.app.huov7.video.ui.fragment.GameVideoFragment;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The launcher. Three main pages (open servers, videos, share-to-earn) sit in a pager under a
 * bottom tab row; the top bar leads to search, downloads, snatch coupons and lucky buy.
 */
public class MainActivity extends ImmerseActivity implements View.OnClickListener {

    public static final String EXTRA_TAB = "tab";

    public static final int TAB_START_SERVER = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_MAKE_MONEY = 2;

    private ViewPager vpMain;
    private TextView[] tabViews;
    private UpdateVersionDialog updateVersionDialog;

    /**
     * Brings the main screen to the front with the given tab selected.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        selectTab(getIntent().getIntExtra(EXTRA_TAB, TAB_START_SERVER));
        checkVersion();
        startUpDataService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra(EXTRA_TAB, vpMain.getCurrentItem()));
    }

    private void initViews() {
        findViewById(R.id.tv_main_search).setOnClickListener(this);
        findViewById(R.id.tv_main_download).setOnClickListener(this);
        findViewById(R.id.tv_main_snatch_coupon).setOnClickListener(this);
        findViewById(R.id.tv_main_lucky_buy).setOnClickListener(this);

        tabViews = new TextView[]{
                findViewById(R.id.tv_tab_start_server),
                findViewById(R.id.tv_tab_video),
                findViewById(R.id.tv_tab_make_money)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MainStartServerFragment.newInstance());
        fragments.add(new GameVideoFragment());
        fragments.add(MainMakeMoneyFragment.newInstance());
        String[] titles = new String[]{
                getString(R.string.main_tab_start_server),
                getString(R.string.main_tab_video),
                getString(R.string.main_tab_make_money)};

        vpMain = findViewById(R.id.vp_main);
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setAdapter(new VpAdapter(getSupportFragmentManager(), fragments, titles));
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabViews(position);
                // The recommended videos play only while they are the page on screen.
                if (position == TAB_VIDEO && GameVideoFragment.selectedPage == 0) {
                    EventBus.getDefault().post(new VideoStopPlayEvent(false, 0));
                } else {
                    EventBus.getDefault().post(new VideoStopPlayEvent(true));
                }
            }
        });
    }

    private void selectTab(int tab) {
        if (tab < 0 || tab >= tabViews.length) {
            tab = TAB_START_SERVER;
        }
        vpMain.setCurrentItem(tab, false);
        updateTabViews(tab);
    }

    private void updateTabViews(int selected) {
        for (int i = 0; i < tabViews.length; i++) {
            boolean isSelected = i == selected;
            tabViews[i].setSelected(isSelected);
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    isSelected ? R.color.g_main_tab_selected : R.color.g_main_tab_normal));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_start_server) {
            selectTab(TAB_START_SERVER);
        } else if (id == R.id.tv_tab_video) {
            selectTab(TAB_VIDEO);
        } else if (id == R.id.tv_tab_make_money) {
            selectTab(TAB_MAKE_MONEY);
        } else if (id == R.id.tv_main_search) {
            SearchNewActivity.start(this);
        } else if (id == R.id.tv_main_download) {
            DownloadManagerActivity.start(this);
        } else if (id == R.id.tv_main_snatch_coupon) {
            SnatchCouponActivity.start(this);
        } else if (id == R.id.tv_main_lucky_buy) {
            LuckyBuyListActivity.start(this);
        }
    }

    private int getLocalVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Asks the backend for the newest version and offers it when it is newer than this build.
     */
    private void checkVersion() {
        final int localVersionCode = getLocalVersionCode();
        HttpParams params = AppApi.getCommonHttpParams("version/check");
        params.put("versionCode", localVersionCode);
        NetRequest request = NetRequest.request(this);
        request.setParams(params);
        request.execute(AppApi.getUrl("version/check"), new HttpJsonCallBackDialog<VersionResultBean>() {
            @Override
            public void onDataSuccess(VersionResultBean result) {
                if (result == null || result.data == null || isFinishing()) {
                    return;
                }
                VersionBean version = result.data;
                L.d(TAG, "newest version " + version.versionCode + ", this build " + localVersionCode);
                if (version.versionCode > localVersionCode && version.url != null && version.url.length() > 0) {
                    showUpdateDialog(version);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String response) {
                L.d(TAG, "version/check failed: " + errorNo + " " + strMsg);
            }
        });
    }

    private void showUpdateDialog(VersionBean version) {
        updateVersionDialog = new UpdateVersionDialog();
        updateVersionDialog.show(this, version.isForce == 1, version.content,
                version.versionName, version.url, new UpdateVersionDialog.ConfirmDialogListener() {
                    @Override
                    public void onDownloaded(String downloadDir) {
                        L.d(TAG, "update downloaded to " + downloadDir);
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void startUpDataService() {
        Intent intent = new Intent(this, UpDataService.class);
        intent.putExtra("isAppStart", true);
        try {
            ContextCompat.startForegroundService(this, intent);
        } catch (RuntimeException e) {
            L.d(TAG, "UpDataService not started: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (updateVersionDialog != null) {
            updateVersionDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Body of a version/check answer. */
    public static class VersionResultBean {
        public int code;
        public String msg;
        public VersionBean data;
    }

    /** The newest version the backend offers. */
    public static class VersionBean {
        public int versionCode;
        public String versionName;
        public String content;
        public String url;
        public int isForce;
    }
}
