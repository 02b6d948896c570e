/*
 * Main screen: a ViewPager with three fragments (open servers, videos, share-to-earn) driven by
 * three tab views, plus buttons for search, downloads, snatch coupons and lucky buy. onCreate
 * wires the tabs, runs checkVersion and starts UpDataService as a foreground service. The version
 * answer sets SdkConstant's video-only and hide-deal flags and then selects the requested tab. On
 * failure the tab is selected anyway. A later start() that reuses this activity switches tabs
 * through onNewIntent.
 */
package com.quasanex.app.huov7.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.game.sdk.SdkConstant;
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

/** The launcher: open servers, videos and share-to-earn in a pager; entries to search, downloads, snatch coupons and lucky buy. */
public class MainActivity extends ImmerseActivity {
    private ViewPager vpMain;
    /**
     * Kept so onDestroy can dismiss the dialog if it is still open; it stays null when no newer
     * version is found.
     */
    private UpdateVersionDialog updateVersionDialog;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the screens above it, so
     * the tab then arrives through onNewIntent rather than a new onCreate.
     */
    public static void start(Context context, int tab) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tv_main_search).setOnClickListener(v -> SearchNewActivity.start(this));
        findViewById(R.id.tv_main_download).setOnClickListener(v -> DownloadManagerActivity.start(this));
        findViewById(R.id.tv_main_snatch_coupon).setOnClickListener(v -> SnatchCouponActivity.start(this));
        findViewById(R.id.tv_main_lucky_buy).setOnClickListener(v -> LuckyBuyListActivity.start(this));
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MainStartServerFragment.newInstance());
        fragments.add(new GameVideoFragment());
        fragments.add(MainMakeMoneyFragment.newInstance());
        vpMain = findViewById(R.id.vp_main);
        // A limit of 2 keeps all three pages alive whichever one is shown, so switching tabs does
        // not recreate the fragments.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setAdapter(new VpAdapter(getSupportFragmentManager(), fragments, null));
        final int[] tabs = {R.id.tv_tab_start_server, R.id.tv_tab_video, R.id.tv_tab_make_money};
        for (int i = 0; i < tabs.length; i++) {
            // The loop index is copied to a final local because a lambda cannot capture the
            // changing loop variable.
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> vpMain.setCurrentItem(page, false));
        }
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The chosen tab is shown fully opaque and the other two at 0.4 alpha.
                for (int i = 0; i < tabs.length; i++) {
                    findViewById(tabs[i]).setAlpha(i == position ? 1f : 0.4f);
                }
                // The recommended videos play only while their page is on screen.
                EventBus.getDefault().post(position == 1 && GameVideoFragment.selectedPage == 0
                        ? new VideoStopPlayEvent(false, 0) : new VideoStopPlayEvent(true));
            }
        });
        checkVersion();
        ContextCompat.startForegroundService(this, new Intent(this, UpDataService.class).putExtra("isAppStart", true));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the new intent has no tab extra, the current page is the fallback, so the pager
        // stays where it is.
        vpMain.setCurrentItem(intent.getIntExtra("tab", vpMain.getCurrentItem()), false);
    }

    /**
     * Asks the backend for the newest version and offers it when it is newer than this build. The answer also carries the
     * display modes, so the tab asked for opens once they are known.
     */
    private void checkVersion() {
        int versionCode;
        try {
            // If the package lookup fails, the local code becomes 0, so any server versionCode
            // above 0 offers an update.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        final int localVersion = versionCode;
        HttpParams params = AppApi.getCommonHttpParams("version/check");
        params.put("versionCode", localVersion);
        NetRequest.request(this).setParams(params).execute(AppApi.getUrl("version/check"), new HttpJsonCallBackDialog<VersionResultBean>() {
            @Override
            public void onDataSuccess(VersionResultBean result) {
                VersionBean version = result.data;
                // Only a value of 1 turns either flag on.
                SdkConstant.isOnlyShowVideo = version.isOnlyShowVideo == 1;
                SdkConstant.isHideDeal = version.isHideDeal == 1;
                // The tab from the launching intent is applied only here and in onFailure, so the
                // pager stays on page 0 until the version request has answered.
                vpMain.setCurrentItem(getIntent().getIntExtra("tab", 0), false);
                // An update is offered only for a strictly greater code; equal codes, such as 12
                // against 12, show nothing.
                if (version.versionCode > localVersion) {
                    // A relative url is on the app's own server.
                    String url = version.url.startsWith("http") ? version.url : AppApi.getUrl(version.url);
                    updateVersionDialog = new UpdateVersionDialog();
                    // isForce == 1 is passed as the dialog's force flag. The listener only logs
                    // the download folder and does nothing on cancel.
                    updateVersionDialog.show(MainActivity.this, version.isForce == 1, version.content, version.versionName, url,
                            new UpdateVersionDialog.ConfirmDialogListener() {
                                @Override
                                public void onDownloaded(String downloadDir) {
                                    L.d(TAG, "update downloaded to " + downloadDir);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                vpMain.setCurrentItem(getIntent().getIntExtra("tab", 0), false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (updateVersionDialog != null) {
            updateVersionDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Response shape for version/check: data holds one VersionBean, whose int flags use 1 for
     * true.
     */
    public static class VersionResultBean {
        public VersionBean data;
    }

    public static class VersionBean {
        public int versionCode;
        public String versionName;
        public String content;
        public String url;
        public int isForce;
        public int isOnlyShowVideo;
        public int isHideDeal;
    }
}
