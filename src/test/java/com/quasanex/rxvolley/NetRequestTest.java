/*
 * Checks under Robolectric how NetRequest hands server answers to one HttpJsonCallBackDialog. An
 * answer with an envelope goes to onJsonSuccess and then to onDataSuccess or onDataFailure. A
 * network failure or an unparsable body goes to onFailure with code -1, and a finished owner
 * activity gets nothing. Each callback adds one entry to a shared list, which request() clears
 * before calling and then waits on until the expected count arrives.
 */
package com.quasanex.rxvolley;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kymjs.rxvolley.client.HttpParams;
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
    /**
     * JUnit builds a new instance for each test, so each test has its own owner and list.
     */
    private final Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final HttpJsonCallBackDialog<GameDetail> callback = new HttpJsonCallBackDialog<GameDetail>() {
        @Override
        public void onDataSuccess(GameDetail data) {
            calls.add(data.getData().getGamename());
        }

        @Override
        public void onJsonSuccess(int code, String msg, String data) {
            calls.add("json " + code);
        }

        @Override
        public void onDataFailure(int code, String msg, String data) {
            calls.add("code " + code);
            // The login test expects this call to lead on to onFailure with the same code.
            super.onDataFailure(code, msg, data);
        }

        @Override
        public void onFailure(int code, String msg, String response) {
            calls.add(code + " " + msg);
        }
    };

    private List<String> request(int answers, String url, String gameId) throws Exception {
        HttpParams params = AppApi.getCommonHttpParams(null);
        params.put("gameId", gameId);
        calls.clear();
        NetRequest.request(owner).setParams(params).execute(url, callback);
        if (answers > 0) idleUntil(() -> calls.size() >= answers); // none awaited: nothing may arrive before the caller goes on
        // The live list comes back, so compare it before the next request clears it.
        return calls;
    }

    @Test
    public void answersReachTheirCallbacks() throws Exception {
        assertEquals("[json 200, 星海远征]", request(2, AppApi.getUrl("game/detail"), "1001").toString());
        // An envelope with code 1002 reaches three callbacks in this order: onJsonSuccess, then
        // onDataFailure, then onFailure through the base class.
        assertEquals("[json 1002, code 1002, 1002 请先登录]", request(3, AppApi.getUrl("user/isLogin"), "").toString());
        // Port 1 on loopback normally refuses the connection, so the list should hold just one
        // onFailure entry.
        assertEquals("[-1 网络连接失败，请稍后重试]", request(1, "http://127.0.0.1:1/x", "").toString());
    }

    @Test
    public void anAnswerWithoutEnvelopeFailsAndAFinishedOwnerHearsNothing() throws Exception {
        // Called directly, without a request: neither body is an envelope with a code.
        callback.onSuccess("<html>");
        callback.onSuccess("{\"msg\":\"no code\"}");
        assertEquals("[-1 数据解析失败, -1 数据解析失败]", calls.toString());

        // Awaits nothing, so the answer is still pending when the owner finishes.
        request(0, AppApi.getUrl("game/detail"), "1001");
        owner.finish();
        idleFor(500);
        assertEquals("[]", calls.toString());
    }
}
