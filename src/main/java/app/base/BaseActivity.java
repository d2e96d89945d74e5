/*
 * Every screen built on this registers itself with ActivityTracker when it is created, and is
 * removed from ActivityTracker.activityStack when it is destroyed. changeRootActivityByClass walks
 * that stack to finish the other screens.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import androidx.activity.ComponentActivity;
import app.core.ActivityTracker;
import app.util.ToastUtils;

/** Base of every screen: the stack of open screens, the root switch and opening links outside the app. */
public class BaseActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
    }

    /** Opens a link that is neither http nor file in another app; never throws. */
    public void openUrlWithBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // If no app takes the link, or the link is bad, the failure ends here and the user
            // sees the link in a toast.
            ToastUtils.show("无法打开链接: " + url);
        }
    }

    /** Closes every open screen but those of the given class, so that it becomes the root. */
    public void changeRootActivityByClass(Class<?> cls) {
        // The loop walks a copy because screens drop out of activityStack in onDestroy. Example:
        // the stack is A, B, C, and C calls this with B's class; A and C finish, and B stays.
        for (Activity activity : new ArrayList<>(ActivityTracker.activityStack)) {
            if (activity != this && activity.getClass() != cls) {
                activity.finish();
            }
        }
        if (getClass() != cls) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.activityStack.remove(this);
        super.onDestroy();
    }
}
