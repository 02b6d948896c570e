package com.quasanex.rxvolley;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kymjs.rxvolley.client.HttpParams;
import com.liang530.log.SP;
import com.quasanex.app.huov7.BackendTest;
import com.quasanex.app.huov7.http.AppApi;
import com.quasanex.app.huov7.model.GameDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest extends BackendTest {
    private final List<String> calls = new ArrayList<>();
    private final HttpJsonCallBackDialog<GameDetail> callback = new HttpJsonCallBackDialog<GameDetail>() {
        @Override
        public void onDataSuccess(GameDetail data) {
            calls.add("success " + data.getData().getGamename());
        }

        @Override
        public void onJsonSuccess(int code, String msg, String data) {
            calls.add("json " + code);
        }

        @Override
        public void onDataFailure(int code, String msg, String data) {
            calls.add("dataFailure " + code);
            super.onDataFailure(code, msg, data);
        }

        @Override
        public void onFailure(int code, String msg, String response) {
            calls.add("failure " + code + " " + msg);
        }
    };

    private List<String> request(Activity owner, int answers, String url, String... fields) throws Exception {
        HttpParams params = AppApi.getCommonHttpParams(null);
        for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
        calls.clear();
        NetRequest.request(owner).setParams(params).execute(url, callback);
        idleUntil(() -> calls.size() >= answers);
        return calls;
    }

    @Test
    public void answersReachTheirCallbacks() throws Exception {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        SP.putString("token", "");
        assertEquals("[json 200, success 星海远征]", request(owner, 2, AppApi.getUrl("game/detail"), "gameId", "1001").toString());
        assertEquals("[json 1002, dataFailure 1002, failure 1002 请先登录]", request(owner, 3, AppApi.getUrl("user/isLogin")).toString());
        assertEquals("[failure -1 网络连接失败，请稍后重试]", request(owner, 1, "http://127.0.0.1:1/x").toString());
    }

    @Test
    public void anAnswerThatIsNoEnvelopeIsAFailureAndAFinishedOwnerHearsNothing() throws Exception {
        callback.onSuccess("<html>");
        callback.onSuccess("{\"msg\":\"no code\"}");
        assertEquals("[failure -1 数据解析失败, failure -1 数据解析失败]", calls.toString());

        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        calls.clear();
        NetRequest.request(owner).execute(AppApi.getUrl("game/detail"), callback);
        owner.finish();
        idleFor(500);
        assertEquals("[]", calls.toString());
    }
}
