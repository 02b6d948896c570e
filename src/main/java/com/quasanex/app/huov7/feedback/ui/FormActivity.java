/*
 * Builds its whole screen in code. onCreate asks the subclass for the heading and fields, then
 * creates one EditText per pair and a submit button inside a ScrollView. submit reads the inputs
 * in insertion order, stops at the first empty required one, lets extra add fixed values, and
 * posts the JSON body through HttpParamsBuild. The button is disabled while a request is pending
 * and is re-enabled only on failure.
 */
package com.quasanex.app.huov7.feedback.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.ImmerseActivity;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.util.AuthLoginUtil;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.log.T;
import com.game.sdk.util.GsonUtil;
import com.kymjs.rxvolley.RxVolley;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain form: a heading, one field per key, and a button that sends the values (with
 * {@link #extra}) as the data bean to {@link #path()}; it closes once the server accepts them.
 */
public abstract class FormActivity extends ImmerseActivity {
    /**
     * A LinkedHashMap keeps the order from fields(), which submit relies on to count the first
     * required() entries.
     */
    protected final Map<String, EditText> inputs = new LinkedHashMap<>();

    protected abstract CharSequence heading();

    /** Field keys and hint string ids, in pairs; the first {@link #required()} must be filled. */
    protected abstract Object[] fields();

    protected abstract int required();

    protected abstract String path();

    protected void extra(Map<String, String> body) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(heading());
        form.addView(title);
        Object[] fields = fields();
        for (int i = 0; i < fields.length; i += 2) {
            EditText et = new EditText(this);
            // The casts expect an Integer string id at every odd index and a String key at every
            // even one; any other type throws ClassCastException.
            et.setHint((Integer) fields[i + 1]);
            form.addView(et);
            // A duplicate key replaces the earlier EditText in the map, although both stay on
            // screen.
            inputs.put((String) fields[i], et);
        }
        Button submit = new Button(this);
        submit.setText(R.string.screens_f_submit);
        submit.setOnClickListener(v -> submit(submit));
        form.addView(submit);
        ScrollView page = new ScrollView(this);
        page.addView(form);
        setContentView(page);
    }

    private void submit(final Button button) {
        Map<String, String> body = new HashMap<>();
        // i counts the entries already accepted. With required() at 1, only the first entry must
        // be non-empty, and an empty second entry is still sent as "".
        int i = 0;
        for (Map.Entry<String, EditText> e : inputs.entrySet()) {
            String value = e.getValue().getText().toString().trim();
            if (value.isEmpty() && i < required()) {
                T.show(this, getString(R.string.screens_f_form_incomplete));
                return;
            }
            i++;
            body.put(e.getKey(), value);
        }
        // extra runs after the user's values are in the map, so any key it puts overrides a field
        // of the same name.
        extra(body);
        HttpParamsBuild build = new HttpParamsBuild(GsonUtil.getGson().toJson(body));
        // Of the two onDataSuccess overloads, only the one with code and msg acts: it shows the
        // server's message and closes the screen.
        HttpCallbackDecode<Object> decode = new HttpCallbackDecode<Object>(this, build.getAuthkey(), true) {
            @Override
            public void onDataSuccess(Object data) {
            }

            @Override
            public void onDataSuccess(Object data, String code, String msg) {
                T.show(FormActivity.this, msg);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                button.setEnabled(true);
                // Any failure re-enables the button so the form can be sent again; code 1002 also
                // opens the login screen.
                if ("1002".equals(code)) {
                    AuthLoginUtil.getInstance().startLogin(FormActivity.this, false);
                }
            }
        };
        // Disabled before posting, so a second tap cannot send the form again while the first
        // request is pending.
        button.setEnabled(false);
        RxVolley.post(AppApi.getUrl(path()), build.getHttpParams(), decode);
    }
}
