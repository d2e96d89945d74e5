// Stands in for XXPermissions (com.hjq.permissions), which is not on Maven Central.
package com.hjq.permissions.permission;

import android.Manifest;

/** The permissions the app asks for, by their Android names. */
public final class PermissionLists {

    private PermissionLists() {
    }

    public static String getCameraPermission() {
        return Manifest.permission.CAMERA;
    }

    public static String getRecordAudioPermission() {
        return Manifest.permission.RECORD_AUDIO;
    }

    public static String getWriteExternalStoragePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static String getReadMediaImagesPermission() {
        return Manifest.permission.READ_MEDIA_IMAGES;
    }

    public static String getReadMediaVideoPermission() {
        return Manifest.permission.READ_MEDIA_VIDEO;
    }

    public static String getReadMediaAudioPermission() {
        return Manifest.permission.READ_MEDIA_AUDIO;
    }
}
