/*
 * Wraps an RxVolley POST so its answer reaches a HttpJsonCallBackDialog only while the owner is
 * still in use. request makes the wrapper for an owner, setParams optionally replaces the form,
 * and execute sends it. ownerAlive is checked once per answer, on success and on failure alike.
 */
package com.quasanex.rxvolley;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

/** A POST made for an owner; no callback once the owning Activity finished or the Fragment was detached. */
public class NetRequest {
    private final Object owner;
    /**
     * Starts as an empty form, so execute without setParams posts no fields.
     */
    private HttpParams params = new HttpParams();

    private NetRequest(Object owner) {
        this.owner = owner;
    }

    public static NetRequest request(Object owner) {
        return new NetRequest(owner);
    }

    public NetRequest setParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public void execute(String url, final HttpJsonCallBackDialog<?> callback) {
        RxVolley.post(url, params, new HttpCallback() {
            @Override
            public void onPreStart() {
                callback.onPreStart();
            }

            @Override
            public void onSuccess(String t) {
                if (ownerAlive()) callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (ownerAlive()) callback.onFailure(errorNo, strMsg);
            }
        });
    }

    private boolean ownerAlive() {
        if (owner instanceof Activity) return !((Activity) owner).isFinishing();
        // A null owner, or an owner of any other type, counts as alive.
        return !(owner instanceof Fragment) || ((Fragment) owner).isAdded();
    }
}
