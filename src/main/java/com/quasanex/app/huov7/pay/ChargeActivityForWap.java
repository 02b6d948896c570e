package com.quasanex.app.huov7.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.log.L;
import com.game.sdk.log.T;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;

import java.io.UnsupportedEncodingException;

/**
 * The web pay page: posts the order (treasure id and service name, with the common token and app
 * id) to the pay URL and shows the answer in a WebView. No payment is completed here: hand-offs to
 * payment apps are refused, and the screen always returns "not paid" to its caller.
 */
public class ChargeActivityForWap extends ImmerseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TREASURE_ID = "treasureId";
    private static final String EXTRA_SERVICE_NAME = "serviceName";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;
    private ProgressBar progressBar;

    public static void start(Context context, String url, int treasureId, String serviceName, String title) {
        Intent intent = new Intent(context, ChargeActivityForWap.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TREASURE_ID, treasureId);
        intent.putExtra(EXTRA_SERVICE_NAME, serviceName);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_for_wap);
        // Nothing here ever pays; the caller always hears "not paid".
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        int treasureId = intent.getIntExtra(EXTRA_TREASURE_ID, 0);
        String serviceName = intent.getStringExtra(EXTRA_SERVICE_NAME);
        String title = intent.getStringExtra(EXTRA_TITLE);

        ((TextView) findViewById(R.id.tv_page_title)).setText(title == null ? "" : title);
        findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.pb_pay_loading);
        webView = findViewById(R.id.wv_pay);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return refuseNonWebUrl(request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return refuseNonWebUrl(url);
            }
        });

        if (url == null || url.length() == 0) {
            T.show(this, getString(R.string.pay_no_url));
            finish();
            return;
        }
        HttpParams params = AppApi.getCommonHttpParams(url);
        params.put("treasureId", treasureId);
        params.put("serviceName", serviceName == null ? "" : serviceName);
        try {
            webView.postUrl(url, params.toFormBody().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            L.error(TAG, "pay form not encoded: " + e.getMessage());
            finish();
        }
    }

    /**
     * Web pages load in place. Anything else (a payment app's scheme) is not opened: there is no
     * payment channel here, so the order stays unpaid.
     */
    private boolean refuseNonWebUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        L.d(TAG, "refused pay hand-off: " + url);
        T.show(this, getString(R.string.pay_channel_unavailable));
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        T.show(this, getString(R.string.pay_not_paid));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
