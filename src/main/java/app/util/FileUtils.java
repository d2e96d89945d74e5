/*
 * A file Uri returns its path part directly. Any other Uri is resolved by UriUtils without a cache
 * copy. A missing file or any exception gives null.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/** The file behind a content or file Uri; null when there is none. */
public final class FileUtils {

    private FileUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        try {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File file = UriUtils.uri2FileNoCacheCopy(uri);
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
