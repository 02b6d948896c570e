/*
 * Checks that HttpCallbackDecode sends each kind of answer from the local backend to the right
 * callback. post sends one fixed form (game_id 1001) through RxVolley and waits for a callback to
 * record a line in calls. userInfo records either the username or the code and message, so each
 * assertion compares the whole list for one request.
 */
package com.game.sdk.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.game.sdk.util.GsonUtil;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;
import com.liang530.log.SP;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameBean;
import com.quasanex.app.huov7.model.IsAllowCommentRequestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackDecodeTest extends BackendTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private void post(String url, HttpCallbackDecode<?> callback) throws Exception {
        IsAllowCommentRequestBean bean = new IsAllowCommentRequestBean();
        bean.setGame_id("1001");
        calls.clear();
        RxVolley.post(url, new HttpParamsBuild(GsonUtil.getGson().toJson(bean)).getHttpParams(), callback);
        // idleUntil gives up after 5 s without failing, so a callback that never fires shows up as
        // an empty list in the assertion.
        idleUntil(() -> !calls.isEmpty());
    }

    private HttpCallbackDecode<JsonObject> userInfo() {
        return new HttpCallbackDecode<JsonObject>(activity, null) {
            @Override
            public void onDataSuccess(JsonObject data) {
                calls.add(data.get("username").getAsString());
            }

            @Override
            public void onFailure(String code, String msg) {
                calls.add(code + " " + msg);
            }
        };
    }

    @Test
    public void answersOfTheStandInReachTheRightCallback() throws Exception {
        post(AppApi.getUrl("user/info"), userInfo());
        assertEquals("[1002 请先登录]", calls.toString());
        // The failure path also shows the message as a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("demo", "demo123");
        post(AppApi.getUrl("user/info"), userInfo());
        assertEquals("[demo]", calls.toString());

        // The connection to port 1 on the loopback address fails, so the answer comes through the
        // network error path with code -1.
        post("http://127.0.0.1:1/user/info", userInfo());
        assertEquals("[-1 网络连接失败，请稍后重试]", calls.toString());

        // An empty token means the game detail request is made with no session.
        SP.putString("token", "");
        post(AppApi.getUrl("game/detail"), new HttpNoLoginCallbackDecode<GameBean>(activity, null) {
            @Override
            public void onDataSuccess(GameBean data) {
                // A false isEmpty shows the nested type list was decoded.
                calls.add(data.getGamename() + " " + data.getGameTypeList().isEmpty());
            }
        });
        assertEquals("[星海远征 false]", calls.toString());
    }
}
