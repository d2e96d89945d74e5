package app.webbridge;

import android.content.ClipDescription;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import app.access.Accessor;
import app.access.Registry;
import app.checking.Checkable;
import app.compat.CompatHolder;
import app.content.UriDescriptor;
import app.download.DownloadPermissionCallback;
import app.easing.Interpolator;
import app.editing.EditTextHelper;
import app.extras.CreationExtras;
import app.extras.Empty;
import app.insets.InsetsType;
import app.mapping.Mapper;
import app.menu.ItemCallback;
import app.menu.MenuBase;
import app.menu.MenuCallback;
import app.menu.SubMenuItem;
import app.model.Curve;
import app.model.Payload;
import app.motion.Item;
import app.motion.ItemProvider;
import app.motion.PageChangeListener;
import app.motion.Point;
import app.motion.ScrollItem;
import app.physics.DensityConstants;
import app.physics.MetricsHolder;
import app.physics.ScaleConstants;
import app.runtime.ClassRef;
import app.text.TextViewHelper;
import app.toast.ToastUtils;
import app.units.BitMask;
import app.units.DisplayHolder;
import app.units.LongBits;
import app.view.InsetsCompat;
import app.view.InsetsHolder;
import app.view.InsetsListener;
import app.view.ViewTagStore;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.sdk.DownloadListener;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;

import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.WeakHashMap;

/**
 * Holds one of several unrelated roles, chosen by kind, with target as the matching object. Each
 * interface method casts target to the type its role expects, so calling a method that does not
 * match the kind throws ClassCastException.
 */
public class MultiDelegate implements DownloadListener, Mapper, PageChangeListener, ItemProvider, Checkable, Accessor, MenuCallback, ItemCallback, androidx.appcompat.widget.V_2, com.google.android.material.button.a_2, com.google.android.material.internal.g_2, InsetsListener {

    public int kind;
    public Object target;

    public MultiDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 holds a MetricsHolder. physicalCoefficient scales linearly with density: a density of
     * 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈ 103780.4.
     */
    public MultiDelegate(DisplayHolder display) {
        this.kind = 8;
        float friction = DensityConstants.friction;
        MetricsHolder metrics = new MetricsHolder();
        metrics.friction = friction;
        float density = display.getDensity();
        float scale = ScaleConstants.value;
        metrics.physicalCoefficient = density * 386.0878F * 160.0F * 0.84F;
        this.target = metrics;
    }

    /**
     * Only kinds 6 and 14 get a target here; any other kind leaves target null until it is
     * assigned directly.
     */
    public MultiDelegate(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 6:
                // With accessOrder set to true, iteration runs from least to most recently
                // accessed, so a get also reorders the map.
                this.target = new LinkedHashMap(0, 0.75F, true);
                break;
            case 14:
                Registry registry = Registry.instance;
                this.target = Registry.defaultEntry;
                break;
        }
    }

    public MultiDelegate(float dampingRatio, float stiffness) {
        this.kind = 10;
        this.target = new ScrollItem(dampingRatio, stiffness, 0.01F);
    }

    /**
     * With a null threshold, kind 12 falls back to a kind-10 delegate, so the Interpolator always
     * gets a provider.
     */
    public MultiDelegate(float dampingRatio, float stiffness, Point threshold) {
        this.kind = 12;
        Object provider = threshold != null ? new Curve(dampingRatio, stiffness, threshold) : new MultiDelegate(dampingRatio, stiffness);
        this.target = new Interpolator(provider);
    }

    public MultiDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 3;
        // API 25 and above use UriDescriptor; older levels use CompatHolder, passing 8 as the
        // extra argument.
        this.target = Build.VERSION.SDK_INT >= 25 ? new UriDescriptor(contentUri, description, linkUri) : new CompatHolder(contentUri, description, linkUri, 8);
    }

    /**
     * Uses Empty.instance when no creation extras are given.
     */
    public MultiDelegate(ViewModelStore store, androidx.lifecycle.V_2 factory) {
        this(store, factory, Empty.instance);
    }

    public MultiDelegate(ViewModelStore store, androidx.lifecycle.V_2 factory, CreationExtras defaultCreationExtras) {
        this.kind = 22;
        this.target = new CompatHolder(store, factory, defaultCreationExtras);
    }

    public MultiDelegate(EditText editText) {
        this.kind = 25;
        this.target = new EditTextHelper(editText);
    }

    public MultiDelegate(TextView textView) {
        this.kind = 26;
        this.target = new TextViewHelper(textView);
    }

    @Override
    public long durationOf(Point start, Point end, Point velocity) {
        return ((Interpolator) this.target).durationOf(start, end, velocity);
    }

    @Override
    public Point evaluateAt(long time, Point start, Point end, Point velocity) {
        return ((Interpolator) this.target).evaluateAt(time, start, end, velocity);
    }

    @Override
    public Point interpolate(Point start, Point end, Point velocity) {
        return ((Interpolator) this.target).interpolate(start, end, velocity);
    }

    /**
     * Input must be a Payload. A null result becomes an empty Optional, so this method never
     * returns null.
     */
    @Override
    public Object map(Object input) {
        Payload payload = (Payload) input;
        return Optional.ofNullable(((Mapper) this.target).map(payload));
    }

    @Override
    public boolean onMenuItemClicked(MenuBase menu, MenuItem item) {
        // Returns false without handling the item while A is null.
        androidx.appcompat.widget.p_2 presenter = ((ActionMenuView) this.target).A;
        return presenter != null && ((androidx.appcompat.widget.f1_2) presenter).b.H.a(item);
    }

    @Override
    public void onMenuItemAdded(MenuBase menu) {
        androidx.appcompat.widget.f1_2 callback = ((ActionMenuView) this.target).v;
        if (callback != null) {
            callback.k(menu);
        }
    }

    @Override
    public void onMenuClosed(MenuBase menu, boolean closeAll) {
        // For a submenu, the root menu is closed before the callback hears about the close.
        if (menu instanceof SubMenuItem) {
            ((SubMenuItem) menu).host.getRootMenu().close(false);
        }
        MenuCallback callback = ((androidx.appcompat.widget.l_2) this.target).f;
        if (callback != null) {
            callback.onMenuClosed(menu, closeAll);
        }
    }

    @Override
    public boolean onSubMenuOpened(MenuBase menu) {
        // Returns false without calling the callback when the menu is the presenter's own d.
        // Otherwise it records the submenu item's id in z, and the menu must be a SubMenuItem.
        androidx.appcompat.widget.l_2 presenter = (androidx.appcompat.widget.l_2) this.target;
        if (presenter.d == menu) {
            return false;
        } else {
            presenter.z = ((SubMenuItem) menu).item.id;
            MenuCallback callback = presenter.f;
            if (callback != null) {
                return callback.onSubMenuOpened(menu);
            }
            return false;
        }
    }

    /**
     * Always unchecked; the page listener methods below do nothing.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Point blendAt(long time, Point start, Point end, Point velocity) {
        return ((Interpolator) this.target).blendAt(time, start, end, velocity);
    }

    /**
     * The index is ignored: every index returns the same target.
     */
    @Override
    public Item get(int index) {
        Item item;
        switch (this.kind) {
            case 10:
                item = (ScrollItem) this.target;
                break;
            default:
                item = (Item) this.target;
                break;
        }

        return item;
    }

    /**
     * Returns 0 when the span [offset, offset+size] fits inside [0, limit] or hangs past both
     * ends. Otherwise it returns whichever of offset and overshoot is smaller in magnitude, with
     * ties going to overshoot. Example: offset -10, size 50, limit 100 gives end 40 and overshoot
     * -60, so the result is -10.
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
        if (distance < Math.abs(overshoot)) {
            return offset;
        }
        return overshoot;
    }

    @Override
    public boolean onDrawerAction(View view) {
        DrawerLayout drawer = (DrawerLayout) this.target;
        // Closes only when DrawerLayout.k accepts the view and g does not report 2; returns true
        // only in that case.
        if (DrawerLayout.k(view) && drawer.g(view) != 2) {
            drawer.b(view, true);
            return true;
        }
        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Kind 0 means UBXActivity and kind 1 means X5WebViewActivity; every other kind casts
        // target to iDataActivity. A null url only shows a toast saying the download link does not
        // exist, and requests nothing.
        switch (this.kind) {
            case 0:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    UBXActivity ubxActivity = (UBXActivity) this.target;
                    XXPermissions permissions = XXPermissions.with(ubxActivity);
                    // Write-storage permission is requested first; the download itself is left to
                    // the callback, which receives the url.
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

    public void writeByteValue(byte value) {
        ((Parcel) this.target).writeByte(value);
    }

    public void writeFloatValue(float value) {
        ((Parcel) this.target).writeFloat(value);
    }

    /**
     * Always writes one type byte: 1 or 2 for the masks 1L<<32 and 2L<<32, otherwise 0. The float
     * part follows only when the first mask check fails, so a reader must read the byte before
     * deciding whether a float comes next.
     */
    public void writeCompactValue(long value) {
        long rawType = LongBits.high(value);
        byte type;
        if (BitMask.hasBits(rawType, 0L)) {
            type = 0;
        } else if (BitMask.hasBits(rawType, 4294967296L)) {
            type = 1;
        } else {
            type = (byte) (BitMask.hasBits(rawType, 8589934592L) ? 2 : 0);
        }

        this.writeByteValue(type);
        rawType = LongBits.high(value);
        if (!BitMask.hasBits(rawType, 0L)) {
            this.writeFloatValue(LongBits.floatPart(value));
        }

    }

    /**
     * The key is the default-key prefix plus the class name. For example, a class com.x.Foo that
     * has no entry in classNames gets "androidx.lifecycle.ViewModelProvider.DefaultKey:com.x.Foo".
     */
    public ViewModel createViewModel(ClassRef classRef) {
        Class type = classRef.javaClass;
        String name = null;
        if (!type.isAnonymousClass() && !type.isLocalClass()) {
            if (type.isArray()) {
                Class componentType = type.getComponentType();
                if (componentType.isPrimitive()) {
                    String componentName = (String) ClassRef.classNames.get(componentType.getName());
                    if (componentName != null) {
                        name = componentName.concat("Array");
                    }
                }
                // Object arrays, and primitive arrays missing from classNames, all share the name
                // "kotlin.Array".
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                name = (String) ClassRef.classNames.get(type.getName());
                if (name == null) {
                    // getCanonicalName returns null for classes without a canonical name, which
                    // also ends in the exception below.
                    name = type.getCanonicalName();
                }
            }
        }

        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name);
        return ((CompatHolder) this.target).obtainViewModel(classRef, key);
    }

    @Override
    public InsetsHolder applyWindowInsets(View view, InsetsHolder insets) {
        ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) this.target;
        // The rect is created once and reused on later insets passes.
        if (layout.c == null) {
            layout.c = new Rect();
        }

        layout.c.set(insets.getLeftInset(), insets.getTopInset(), insets.getRightInset(), insets.getBottomInset());
        layout.e(insets);
        InsetsCompat impl = insets.impl;
        // Drawing is skipped when the insets equal NONE or b_4 is null.
        layout.setWillNotDraw(impl.getInsets().equals(InsetsType.NONE) || layout.b_4 == null);
        WeakHashMap viewMap = ViewTagStore.viewMap;
        layout.postInvalidateOnAnimation();
        // Returns consumed insets, so they are not passed on further.
        return impl.consume();
    }
}
