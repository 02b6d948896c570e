package com.quasanex.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quasanex.app.huov7.util.OpenSettingDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Creating one asks for the permissions (through a headless fragment, so the activity need not
 * forward the result): all granted, now or after asking → onGranted; else onDenied, and when some
 * are denied for good a dialog with getDeniedTips' text offers the app's settings.
 */
public abstract class UsesPermission {
    private static int nextRequestCode = 0x50;

    private final Activity activity;
    private final String[] permissions;
    private final String tip;
    private final int requestCode = nextRequestCode++ & 0xff;

    public UsesPermission(Activity activity, String[] permissions) {
        this(activity, permissions, null);
    }

    /** {@code tip}: the settings dialog's text when getDeniedTips gives none. */
    public UsesPermission(Activity activity, String[] permissions, String tip) {
        this.activity = activity;
        this.permissions = permissions;
        this.tip = tip;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.owner = this;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, "UsesPermission" + requestCode).commitAllowingStateLoss();
                return;
            }
        }
        onGranted(new ArrayList<>(Arrays.asList(permissions)));
    }

    protected abstract void onGranted(ArrayList<String> granted);

    /** {@code permanentlyDenied} (part of {@code denied}) can no longer be asked for. */
    protected void onDenied(ArrayList<String> granted, ArrayList<String> denied, ArrayList<String> permanentlyDenied) {
    }

    protected abstract String getDeniedTips(int requestCode, ArrayList<String> permissions, boolean neverAsk);

    void onResult(String[] asked, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> permanentlyDenied = new ArrayList<>();
        if (asked.length == 0) denied.addAll(Arrays.asList(permissions)); // the request was interrupted
        for (int i = 0; i < asked.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                // After a refusal the system stops offering a rationale only for "don't ask again".
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) permanentlyDenied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) {
            onGranted(granted);
            return;
        }
        onDenied(granted, denied, permanentlyDenied);
        if (!permanentlyDenied.isEmpty() && !activity.isFinishing()) {
            String text = getDeniedTips(requestCode, permanentlyDenied, true);
            final OpenSettingDialogUtil dialog = new OpenSettingDialogUtil();
            dialog.show(activity, TextUtils.isEmpty(text) ? tip : text, new OpenSettingDialogUtil.OpenSettingListener() {
                @Override
                public void onOpenSetting() {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    /** Asks for the permissions and hands the answer to its UsesPermission. */
    public static class RequestFragment extends Fragment {
        UsesPermission owner;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner != null) {
                requestPermissions(owner.permissions, owner.requestCode);
            } else {
                // re-created by the system without its request: nothing to answer
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null && requestCode == owner.requestCode) owner.onResult(permissions, grantResults);
            owner = null;
        }
    }
}
