/*
 * Groups the two external storage permissions into one array for a single request.
 */
package com.quasanex.permission.com_hjq_permissions;

import android.Manifest;

public final class Permission {
    /** External storage: read and write. */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
