package app.camera;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.camera.model.CameraSettings;

public abstract class CameraStorageManager {

    // Helper to build filename
    public static String createFileName(boolean isVideo) {
        // The timestamp has millisecond resolution, so two captures within one second get
        // different file names.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        String extension = isVideo ? ".mp4" : ".jpg";
        return "nxcells_" + timeStamp + extension;
    }

    /**
     * Always resolves to DCIM/nxcells. The directory is returned even when mkdirs fails, so a
     * failure only shows up when a file is written there.
     */
    public static File getBaseDir(CameraSettings settings) {
        // 统一使用 DCIM/nxcells 作为存储目录
        File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "nxcells");

        // 确保目录存在
        if (!baseDir.exists()) {
            boolean mkdirs = baseDir.mkdirs();
            Log.d("CameraStorageManager", "getBaseDir: mkdirs on " + baseDir.getAbsolutePath() + ", success=" + mkdirs);
        }

        return baseDir;
    }
}
