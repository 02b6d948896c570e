/*
 * Hosts a web page for one pay order. start builds the common params for the given url, adds
 * treasureId and serviceName, and puts the full query url plus a title into the intent. onCreate
 * shows the title and loads that url with JavaScript enabled. Links inside the page stay in the
 * WebView only for http and https schemes. The result is set to canceled at the start, and back
 * first walks web history.
 */
package com.quasanex.app.huov7.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.log.T;
import com.kymjs.rxvolley.client.HttpParams;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;

/** The web pay page for an order (treasure id, service name). Nothing here pays: payment apps are not opened and the caller hears "not paid". */
public class ChargeActivityForWap extends ImmerseActivity {

    private WebView webView;

    public static void start(Context context, String url, int treasureId, String serviceName, String title) {
        HttpParams params = AppApi.getCommonHttpParams(url);
        params.put("treasureId", treasureId);
        params.put("serviceName", serviceName);
        // The query is joined with a bare "?", so the url passed in must not already carry a query
        // string.
        context.startActivity(new Intent(context, ChargeActivityForWap.class)
                .putExtra("url", url + "?" + params.toFormBody()).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_for_wap);
        // Set before any page loads, so a caller using startActivityForResult receives
        // RESULT_CANCELED; nothing in this class sets another result.
        setResult(RESULT_CANCELED);
        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.wv_pay);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels a load. Schemes that do not start with "http" are
                // dropped, while http and https pages load inside this WebView.
                return !request.getUrl().getScheme().startsWith("http");
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first; only on the first page does it show the toast and
        // leave.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        T.show(this, "订单未支付");
        super.onBackPressed();
    }
}
