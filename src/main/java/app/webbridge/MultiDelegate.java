/*
 * Wraps one target object and acts as one of several unrelated delegates, chosen by the
 * constructor that sets kind and target. The delegates cover spring animation specs, input content
 * info, a ViewModelProvider, menu presenter callbacks, smtt SDK download starts, Parcel writes and
 * window insets. Each method casts target to the one type it needs, so it only works on an
 * instance built for that type and otherwise throws ClassCastException. The kind also picks the
 * activity class in onDownloadStart and the cast in get.
 */
package app.webbridge;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;
import androidx.compose.animation.core.VectorizedSpringSpec;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.download.DownloadPermissionCallback;
import app.util.ToastUtils;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.sdk.DownloadListener;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;

import java.util.LinkedHashMap;

import kotlin.reflect.KClass;

public class MultiDelegate implements DownloadListener, MenuPresenter.Callback, OnApplyWindowInsetsListener {

    public int kind;
    /**
     * Held as Object. Its real type is set by the constructor and assumed by each method's cast.
     */
    public Object target;

    public MultiDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 gets an access-ordered LinkedHashMap with capacity 0 and load factor 0.75, so
     * iteration runs from the least to the most recently accessed entry. Every other kind,
     * including 14, leaves target null.
     */
    public MultiDelegate(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 6:
                this.target = new LinkedHashMap(0, 0.75F, true);
                break;
            case 14:
                break;
        }
    }

    public MultiDelegate(float dampingRatio, float stiffness) {
        this.kind = 10;
        // The third argument is the spring's visibility threshold of 0.01.
        this.target = new FloatSpringSpec(dampingRatio, stiffness, 0.01F);
    }

    /**
     * With a null threshold, the spring spec uses its default visibility threshold.
     */
    public MultiDelegate(float dampingRatio, float stiffness, AnimationVector threshold) {
        this.kind = 12;
        this.target = new VectorizedSpringSpec(dampingRatio, stiffness, threshold);
    }

    public MultiDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 3;
        this.target = new InputContentInfoCompat(contentUri, description, linkUri);
    }

    /**
     * Uses CreationExtras.Empty when no creation extras are given.
     */
    public MultiDelegate(ViewModelStore store, ViewModelProvider.Factory factory) {
        this(store, factory, CreationExtras.Empty.INSTANCE);
    }

    public MultiDelegate(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras defaultCreationExtras) {
        // Only instances built with kind 22 can call createViewModel.
        this.kind = 22;
        this.target = new ViewModelProvider(store, factory, defaultCreationExtras);
    }

    /**
     * This method, evaluateAt, interpolate and blendAt all need the kind 12 VectorizedSpringSpec
     * target.
     */
    public long durationOf(AnimationVector start, AnimationVector end, AnimationVector velocity) {
        return ((VectorizedSpringSpec) this.target).getDurationNanos(start, end, velocity);
    }

    public AnimationVector evaluateAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity) {
        return ((VectorizedSpringSpec) this.target).getValueFromNanos(time, start, end, velocity);
    }

    /**
     * Despite its name, this returns the spring's velocity at the end of the animation.
     */
    public AnimationVector interpolate(AnimationVector start, AnimationVector end, AnimationVector velocity) {
        return ((VectorizedSpringSpec) this.target).getEndVelocity(start, end, velocity);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // Closing a submenu also closes its root menu, passing false for closing all menus, before
        // the presenter's own callback is told.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) this.target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        // The presenter's own menu and open-submenu id are not public API.
        BaseMenuPresenter presenter = (BaseMenuPresenter) this.target;
        MenuPresenter.Callback callback = presenter.getCallback();
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        // With no callback the submenu open is reported as not handled.
        return false;
    }

    /**
     * Fixed stubs: isChecked always returns false and the three page callbacks do nothing.
     */
    public boolean isChecked() {
        return false;
    }

    public void onPageScrolled(int position, float offset) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public AnimationVector blendAt(long time, AnimationVector start, AnimationVector end, AnimationVector velocity) {
        return ((VectorizedSpringSpec) this.target).getVelocityFromNanos(time, start, end, velocity);
    }

    /**
     * The index is ignored. Both branches return the target as a FloatAnimationSpec, so a kind 10
     * instance yields its FloatSpringSpec.
     */
    public FloatAnimationSpec get(int index) {
        FloatAnimationSpec item;
        switch (this.kind) {
            case 10:
                item = (FloatSpringSpec) this.target;
                break;
            default:
                item = (FloatAnimationSpec) this.target;
                break;
        }

        return item;
    }

    /**
     * Finds how far the span from offset to offset plus size lies outside the range 0 to limit. It
     * returns 0 when the span fits inside or covers both ends. Otherwise it returns offset or end
     * minus limit, whichever is smaller in magnitude.
     */
    public float computeOverscroll(float offset, float size, float limit) {
        float end = size + offset;
        if (offset >= 0.0F && end <= limit) {
            return 0.0F;
        }
        if (offset < 0.0F && end > limit) {
            return 0.0F;
        }
        float distance = Math.abs(offset);
        float overshoot = end - limit;
        // Example: offset -5, size 10, limit 100 gives end 5 and overshoot -95; 5 is less than 95,
        // so -5 is returned. With offset 95 the end is 105 and the overshoot is 5, so 5 is
        // returned.
        if (distance < Math.abs(overshoot)) {
            return offset;
        }
        return overshoot;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Same flow as the platform WebView listener, but for the smtt SDK. Kind 0 casts to
        // UBXActivity, kind 1 casts to X5WebViewActivity, and any other kind, such as 3, 10, 12 or
        // 22, casts to iDataActivity.
        switch (this.kind) {
            case 0:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    UBXActivity ubxActivity = (UBXActivity) this.target;
                    XXPermissions permissions = XXPermissions.with(ubxActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, ubxActivity));
                }

                return;
            case 1:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    X5WebViewActivity webViewActivity = (X5WebViewActivity) this.target;
                    XXPermissions permissions = XXPermissions.with(webViewActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, webViewActivity));
                }

                return;
            default:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    iDataActivity dataActivity = (iDataActivity) this.target;
                    XXPermissions permissions = XXPermissions.with(dataActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, dataActivity));
                }

                return;
        }

    }

    /**
     * The target must be a Parcel, and the value is written at the parcel's current position.
     */
    public void writeByteValue(byte value) {
        ((Parcel) this.target).writeByte(value);
    }

    public void writeFloatValue(float value) {
        ((Parcel) this.target).writeFloat(value);
    }

    /**
     * The key is the default-key prefix plus the class name. For example, a class com.x.Foo gets
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.x.Foo".
     */
    public ViewModel createViewModel(KClass classRef) {
        String name = classRef.getQualifiedName();

        // Kotlin reflection gives a null qualified name for local and anonymous classes, so these
        // have no stable key.
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name);
        // The provider returns the ViewModel already stored under this key, or creates one with
        // its factory and stores it.
        return ((ViewModelProvider) this.target).get(key, classRef);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) this.target;
        // The layout's inset rect and foreground are not public API; it is redrawn with the new insets.
        layout.postInvalidateOnAnimation();
        // Consuming the system window insets keeps views later in the dispatch from applying them
        // a second time.
        return insets.consumeSystemWindowInsets();
    }
}
