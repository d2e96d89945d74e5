/*
 * Wraps one object of several unrelated Android, camera, network and download types behind a
 * single class, with an integer kind chosen by the constructor that decides what delegate holds.
 * Each method casts delegate to the type its own kind needs, so an instance must only be used
 * through the methods matching how it was built. The camera path checks hardware and permissions,
 * stores the owner and preview view on the CameraController, then hands the rest of binding to a
 * listener on the CameraX provider future that receives the suspended coroutine. The remaining
 * methods are small forwarders to content info, insets, keyboard, focus, permission and download
 * callbacks.
 */
package app.wrapper;

import app.camera.CameraController;

import app.camera.model.CameraException;
import app.camera.model.CameraSettings;
import app.camera.model.CaptureMode;
import app.camera.model.FlashMode;

import app.camera3.PreviewBindingCoroutine;

import androidx.camera.camera2.Camera2Config;

import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;

import androidx.collection.LongSparseArray;

import java.util.concurrent.ThreadFactory;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.NoWhenBranchMatchedException;

import com.google.common.util.concurrent.ListenableFuture;

import app.download.DownloadPermissionCallback;

import kotlin.Unit;

import okhttp3.Route;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.ResultKt;

import app.ui.motion.TaskRunnable;

import app.util.ToastUtils;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import app.view.ViewActionTask;
import androidx.core.view.OnApplyWindowInsetsListener;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.sdk.DownloadListener;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageCapture;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class TaggedDelegate implements OnApplyWindowInsetsListener,
        DownloadListener,
        OnPermissionCallback {
    // Selects the role of this instance and with it the type held in delegate.
    public final int kind;
    /**
     * Methods cast this without checking kind, so calling a method meant for another kind fails
     * with a ClassCastException; constructors that set no value leave it null.
     */
    public Object delegate;

    public TaggedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Builds a kind-25 wrapper around a platform CollectionInfo, always passing false for the
     * hierarchical flag.
     */
    public static TaggedDelegate obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TaggedDelegate(25, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Builds a kind-26 wrapper around a platform CollectionItemInfo with every position and flag
     * passed through unchanged.
     */
    public static TaggedDelegate obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new TaggedDelegate(26, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    /**
     * Needs a kind-21 instance, whose delegate is a ContentInfo.
     */
    public ClipData getClip() {
        return ((ContentInfo) this.delegate).getClip();
    }

    /**
     * Needs a kind-20 instance, whose delegate is a ContentInfo.Builder; the builder is changed in
     * place.
     */
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.delegate).setExtras(extras);
    }

    public ContentInfoCompat build() {
        // The built ContentInfo comes back wrapped by ContentInfoCompat.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.delegate).build());
    }

    public int getFlags() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Needs an instance whose delegate is a CoordinatorLayout.
        CoordinatorLayout layout = (CoordinatorLayout) this.delegate;
        // Insets equal to the ones the layout last saw cause no work and are returned unchanged.
        if (!Objects.equals(layout.getLastWindowInsets(), insets)) {
            int top = insets.getSystemWindowInsetTop();
            int index = 0;
            boolean hasTop;
            if (top > 0) {
                hasTop = true;
            } else {
                hasTop = false;
            }
            // Drawing is skipped only when there is no top inset and no background; for example
            // top = 0 with a null background sets willNotDraw to true, while top = 24 keeps
            // drawing on.
            layout.setWillNotDraw(!hasTop && layout.getBackground() == null);
            if (!insets.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; index < childCount; index++) {
                    View child = layout.getChildAt(index);
                    // The scan stops at the first child that fits system windows and has a
                    // behavior while the insets are consumed.
                    if (child.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null && insets.isConsumed()) {
                        break;
                    }
                }
            }
            // A layout pass is requested whenever the insets differ from the last ones, whatever
            // the loop found.
            layout.requestLayout();
        }
        return insets;
    }

    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.delegate).setLinkUri(uri);
    }

    public int getSource() {
        return ((ContentInfo) this.delegate).getSource();
    }

    public void setSource(int source) {
        ((ContentInfo.Builder) this.delegate).setSource(source);
    }

    /**
     * Needs a kind-10 instance; synchronized on this wrapper so removals through it do not overlap
     * on the LinkedHashSet.
     */
    public synchronized void removeRoute(Route route) {
        ((LinkedHashSet) this.delegate).remove(route);
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    public void hideKeyboard() {
        // A null view makes the call a no-op; otherwise the keyboard is hidden for the view's
        // window with no extra flags.
        View view = (View) this.delegate;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public Object initializeCamera(LifecycleOwner owner, PreviewView previewView, PreviewBindingCoroutine continuation) {
        CameraController controller = (CameraController) this.delegate;
        // Wraps the intercepted caller continuation in resume mode 1 (cancellable);
        // initCancellability must run before the continuation can be resumed or suspended.
        CancellableContinuationImpl coroutine = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        coroutine.initCancellability();
        // Checks run in order and the first failure resumes with a CameraException: any camera
        // hardware, then camera permission, then microphone permission only in VIDEO capture mode.
        if (!controller.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            coroutine.resumeWith(ResultKt.createFailure(new CameraException("相机硬件不可用")));
        } else if (ContextCompat.checkSelfPermission(controller.appContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            coroutine.resumeWith(ResultKt.createFailure(new CameraException("相机权限被拒绝")));
        } else if (controller.settings.captureMode == CaptureMode.VIDEO && ContextCompat.checkSelfPermission(controller.appContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            coroutine.resumeWith(ResultKt.createFailure(new CameraException("麦克风权限被拒绝")));
        } else {
            LifecycleOwner currentOwner = controller.lifecycleOwner;
            // A null current owner or view counts as unchanged, so on a first call only isActive
            // decides whether binding goes ahead.
            boolean ownerChanged = currentOwner != null && !currentOwner.equals(owner);
            PreviewView currentView = controller.previewView;
            boolean viewChanged = currentView != null && !currentView.equals(previewView);
            // The new owner and view are stored before the skip checks, so they are kept even when
            // rebinding is skipped.
            controller.lifecycleOwner = owner;
            controller.previewView = previewView;
            // While recording, the coroutine finishes at once with Unit and no rebinding happens.
            if (controller.activeRecording != null) {
                Log.d("CameraXDelegate", "initialize: Currently recording, skipping re-bind to avoid interruption");
                coroutine.resumeWith(Unit.INSTANCE);
            } else if (controller.isActive && !ownerChanged && !viewChanged) {
                Log.d("CameraXDelegate", "initialize: Already initialized with same owner and view, skipping");
                coroutine.resumeWith(Unit.INSTANCE);
            } else {
                try {
                    // Camera2 defaults with logging limited to errors; configureInstance throws if
                    // the provider was already configured, which the catch absorbs.
                    CameraXConfig config = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).setMinimumLoggingLevel(Log.ERROR).build();
                    ProcessCameraProvider.configureInstance(config);
                } catch (Exception e) {
                    // an earlier configuration stays in place
                }
                try {
                    ListenableFuture future = ProcessCameraProvider.getInstance(controller.appContext);
                    // The listener runs on the main thread once the provider future completes and
                    // receives the controller, the future and the coroutine, so the coroutine is
                    // left to be resumed from there.
                    future.addListener(new TaskRunnable(controller, future, coroutine, 2), ContextCompat.getMainExecutor(controller.appContext));
                } catch (Exception e) {
                    String message = e.getMessage();
                    // A null exception message is replaced by "Unknown error".
                    coroutine.resumeWith(ResultKt.createFailure(new CameraException(message == null ? "Unknown error" : message)));
                }
            }
        }
        // The suspend-function convention: COROUTINE_SUSPENDED tells the caller the result comes
        // later through the continuation; any value already present means it completed, and Unit
        // is returned.
        Object result = coroutine.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = Unit.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A null link shows a toast and requests nothing. The permission result goes to a kind-27
        // DownloadPermissionCallback carrying the url and activity.
        if (url == null) {
            ToastUtils.show("文件下载链接不存在");
            return;
        }
        // Needs an instance whose delegate is an SEUICActivity; only write-external-storage
        // permission is asked for.
        SEUICActivity activity = (SEUICActivity) this.delegate;
        XXPermissions permissions = XXPermissions.with(activity);
        permissions.permission(PermissionLists.getWriteExternalStoragePermission());
        permissions.request(new DownloadPermissionCallback(url, 27, activity));
    }

    @Override
    public void onResult(List grantedList, List deniedList) {
        // Any denied permission sends the activity to handlePermissionDeny; an empty denied list
        // starts the default mode whatever the granted list holds.
        boolean empty = deniedList.isEmpty();
        ScanKitActivity activity = (ScanKitActivity) this.delegate;
        if (!empty) {
            activity.handlePermissionDeny();
            return;
        }
        activity.startDefaultMode();
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public String toString() {
        // Only kind 21 prints its ContentInfo; all other kinds use Object's form.
        switch (this.kind) {
            case 21:
                return "ContentInfoCompat{" + this.delegate + "}";
            default:
                return super.toString();
        }
    }

    public void setTorchMode(FlashMode mode) {
        // Needs a kind-19 instance; imageCapture and camera may each be null, and each step is
        // skipped for whichever is missing.
        CameraController controller = (CameraController) this.delegate;
        ImageCapture imageCapture = controller.imageCapture;
        if (imageCapture != null) {
            int flashMode;
            // Ordinals 0 to 3 map to OFF, ON, AUTO and ON; any other ordinal throws
            // NoWhenBranchMatchedException.
            switch (mode.ordinal()) {
                case 0:
                    flashMode = ImageCapture.FLASH_MODE_OFF;
                    break;
                case 1:
                    flashMode = ImageCapture.FLASH_MODE_ON;
                    break;
                case 2:
                    flashMode = ImageCapture.FLASH_MODE_AUTO;
                    break;
                case 3:
                    flashMode = ImageCapture.FLASH_MODE_ON;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            imageCapture.setFlashMode(flashMode);
        }
        // The torch is turned on only for FlashMode.TORCH and off for every other mode, so
        // switching away from TORCH also clears it; this runs even when imageCapture is null.
        if (mode == FlashMode.TORCH) {
            Camera camera = controller.camera;
            if (camera != null) {
                CameraControl cameraControl = camera.getCameraControl();
                if (cameraControl != null) {
                    cameraControl.enableTorch(true);
                    return;
                }
            }
        } else {
            Camera camera = controller.camera;
            if (camera != null) {
                CameraControl cameraControl = camera.getCameraControl();
                if (cameraControl != null) {
                    cameraControl.enableTorch(false);
                }
            }
        }
    }

    public void requestEditorFocus() {
        View view = (View) this.delegate;
        if (view == null) {
            return;
        }

        View target;
        // A text editor, or a view in edit mode, takes focus itself; otherwise whichever view in
        // the window already holds focus is used.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            target = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            target = view;
        }

        if (target == null) {
            // With nothing focused, the window's content view is the fallback target.
            target = view.getRootView().findViewById(android.R.id.content);
        }

        if (target != null && target.hasWindowFocus()) {
            // The task is posted, not run, so it runs after the current message, and only when the
            // target's window has focus.
            target.post(new ViewActionTask(target, 0));
        }
    }

    public TaggedDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 19 builds and owns a new CameraController from the context and settings.
     */
    public TaggedDelegate(Context context, CameraSettings settings) {
        this.kind = 19;
        this.delegate = new CameraController(context, settings);
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        // Only kinds 10 and 17 get a fresh collection; any other kind leaves delegate null.
        switch (kind) {
            case 10:
                this.delegate = new LinkedHashSet<>();
                return;
            case 17:
                this.delegate = new LongSparseArray();
                return;
        }
    }

    public TaggedDelegate(View view) {
        this.kind = 24;
        // From API 30 the view is held by a SoftwareKeyboardControllerCompat; earlier versions wrap
        // it in a kind-23 TaggedDelegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.delegate = new SoftwareKeyboardControllerCompat(view);
        } else {
            this.delegate = new TaggedDelegate(23, view);
        }
    }

    public TaggedDelegate(WindowInsetsController controller) {
        this.kind = 24;
    }

    public TaggedDelegate(ThreadFactory threadFactory) {
        this.kind = 9;
        // A cached-style pool: no core threads, no thread limit, idle threads end after 60
        // seconds, and the SynchronousQueue hands each task straight to a thread, so a new thread
        // starts whenever none is idle.
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedDelegate(ContentInfo info) {
        this.kind = 21;
        // A null ContentInfo throws NullPointerException here, not at first use.
        this.delegate = Objects.requireNonNull(info);
    }

    public TaggedDelegate(ClipData clip, int source) {
        this.kind = 20;
        // Kind 20 starts a ContentInfo.Builder from the clip and source; setters then change it
        // until build is called.
        this.delegate = new ContentInfo.Builder(clip, source);
    }
}
