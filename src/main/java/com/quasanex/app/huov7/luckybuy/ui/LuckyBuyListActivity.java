/*
 * Screen that fetches the lucky-buy list once, in onCreate, and shows each item as a plain text
 * row. The request uses the common params for the "luckyBuy/list" path. On success the list feeds
 * an ArrayAdapter whose row text comes from LuckyBuyItem.toString, and a row tap passes that
 * item's treasureId and serviceName to the shared confirm dialog helper. On failure only a toast
 * with the message appears. The helper's dialog is dismissed in onDestroy.
 */
package com.quasanex.app.huov7.luckybuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.game.sdk.log.T;
import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.luckybuy.view.LuckybuyConfirmDialogUtil;
import com.quasanex.rxvolley.HttpJsonCallBackDialog;
import com.quasanex.rxvolley.NetRequest;

import java.util.List;

/** Lucky-buy offers (game accounts for sale); a tap opens the confirm dialog, which leads to the web pay page. */
public class LuckyBuyListActivity extends ImmerseActivity {

    /**
     * There is one helper per activity, so onDestroy can dismiss whatever dialog the last row tap
     * opened.
     */
    private final LuckybuyConfirmDialogUtil confirmDialog = new LuckybuyConfirmDialogUtil();

    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckyBuyListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_buy_list);
        final ListView listView = findViewById(R.id.lv_lucky_buy);
        NetRequest.request(this).setParams(AppApi.getCommonHttpParams("luckyBuy/list"))
                .execute(AppApi.getUrl("luckyBuy/list"), new HttpJsonCallBackDialog<LuckyBuyListResultBean>() {
                    @Override
                    public void onDataSuccess(LuckyBuyListResultBean result) {
                        // The list is captured final so the click listener indexes the same list
                        // the adapter shows; a row position maps straight to an index in it.
                        final List<LuckyBuyItem> items = result.data.list;
                        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
                        // Each tap reads treasureId and serviceName from the tapped item, and only
                        // those two values go to the dialog.
                        listView.setOnItemClickListener((parent, view, position, id) ->
                                confirmDialog.showConfirmDialog(mContext, items.get(position).treasureId, items.get(position).serviceName));
                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        // A failed request leaves the list without an adapter, so the screen stays
                        // empty apart from the toast.
                        T.show(mContext, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes any confirm dialog still open before the activity finishes, so it is not left
        // attached to a finishing window.
        confirmDialog.dismissDialog();
        super.onDestroy();
    }

    /**
     * Shape of the list answer: data.list holds the items. The fields are public and read
     * directly.
     */
    public static class LuckyBuyListResultBean {
        public LuckyBuyListData data;
    }

    public static class LuckyBuyListData {
        public List<LuckyBuyItem> list;
    }

    public static class LuckyBuyItem {
        public int treasureId;
        public String serviceName;
        public String title;
        public String price;

        @Override
        public String toString() {
            // Builds the row text; for example, title "A", serviceName "S1" and price "30" give "A
            // · S1  ¥30". A null field prints as "null".
            return title + " · " + serviceName + "  ¥" + price;
        }
    }
}
