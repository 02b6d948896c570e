package com.quasanex.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quasanex.app.huov7.util.OpenSettingDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for runtime permissions; creating an instance starts the request. When every permission is
 * already granted, {@link #onGranted} is called at once. Otherwise the system asks the user (through
 * a headless fragment of the activity, so the activity need not forward the result): all granted →
 * {@link #onGranted}; else {@link #onDenied}, and when some are denied for good ("don't ask again")
 * a dialog with {@link #getDeniedTips}' text offers to open the app's settings.
 */
public abstract class UsesPermission {

    private static final String TAG = "UsesPermission";
    private static final String FRAGMENT_TAG = "com.quasanex.permission.UsesPermission";
    private static int nextRequestCode = 0x50;

    private final Activity activity;
    private final String[] permissions;
    private final String tip;
    private final int requestCode;

    public UsesPermission(@NonNull Activity activity, @NonNull String[] permissions) {
        this(activity, permissions, null);
    }

    /** @param tip default text of the settings dialog when {@link #getDeniedTips} gives none */
    public UsesPermission(@NonNull Activity activity, @NonNull String[] permissions, @Nullable String tip) {
        this.activity = activity;
        this.permissions = permissions.clone();
        this.tip = tip;
        this.requestCode = nextRequestCode();
        start();
    }

    /** All asked permissions are granted. */
    protected abstract void onGranted(@NonNull ArrayList<String> granted);

    /** Some permissions were refused; {@code permanentlyDenied} ⊆ {@code denied} can no longer be asked for. */
    protected void onDenied(@NonNull ArrayList<String> granted, @NonNull ArrayList<String> denied,
                            @NonNull ArrayList<String> permanentlyDenied) {
    }

    /** Text of the dialog that leads to the settings when {@code permissions} are denied for good. */
    protected abstract String getDeniedTips(int requestCode, @NonNull ArrayList<String> permissions, boolean neverAsk);

    private static synchronized int nextRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? 0x50 : nextRequestCode + 1;
        return code;
    }

    private void start() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted(new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.owner = this;
            fm.beginTransaction().add(fragment, FRAGMENT_TAG + requestCode).commitAllowingStateLoss();
        } else {
            // Only a FragmentActivity can hand the answer back here; a plain activity gets the
            // system request, and the answer reaches its own onRequestPermissionsResult.
            Log.w(TAG, activity.getClass().getName() + " is not a FragmentActivity; no result callback");
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    void onResult(@NonNull String[] asked, @NonNull int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> permanentlyDenied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (ok) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                // After a refusal the system stops offering a rationale only when "don't ask
                // again" was chosen (or a policy forbids the permission).
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                    permanentlyDenied.add(asked[i]);
                }
            }
        }
        if (asked.length == 0) {
            // The request was interrupted: nothing was answered.
            denied.addAll(Arrays.asList(permissions));
        }
        if (denied.isEmpty()) {
            onGranted(granted);
            return;
        }
        onDenied(granted, denied, permanentlyDenied);
        if (!permanentlyDenied.isEmpty()) {
            showOpenSetting(getDeniedTips(requestCode, permanentlyDenied, true));
        }
    }

    private void showOpenSetting(String text) {
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            text = tip;
        }
        final OpenSettingDialogUtil dialog = new OpenSettingDialogUtil();
        dialog.show(activity, text, new OpenSettingDialogUtil.OpenSettingListener() {
            @Override
            public void onOpenSetting() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                try {
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    Log.w(TAG, "open settings: " + e);
                }
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /** Headless fragment that asks for the permissions and hands the answer to its UsesPermission. */
    public static class RequestFragment extends Fragment {

        UsesPermission owner;
        private boolean requested;

        public RequestFragment() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (owner == null) {
                // Re-created by the system without its request: nothing to answer.
                remove();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(owner.permissions, owner.requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            UsesPermission target = owner;
            owner = null;
            remove();
            if (target != null && requestCode == target.requestCode) {
                target.onResult(permissions, grantResults);
            }
        }

        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
