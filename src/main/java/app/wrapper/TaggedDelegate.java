package app.wrapper;

import app.arrays.ArrayUtil;

import app.audio.AudioCapabilities;

import app.callback.OutcomeCallback;

import app.camera.CameraController;

import app.camera.model.CameraException;
import app.camera.model.CameraRepository2;
import app.camera.model.CaptureMode;
import app.camera.model.FlashMode;

import app.camera3.PreviewBindingCoroutine;

import app.cameraconfig.CameraXConfigProvider;

import app.camerax.CameraRef;
import app.camerax.CameraXRuntime;
import app.camerax.CameraXState;

import app.checks.Checks;

import app.collection.LongMap;
import app.collection.Tombstone;

import app.common.AudioConfigBuilder;
import app.common.CoordinatorParams;

import app.compat.ContentInfoHelper;

import app.concurrent.WorkerThreadFactory;

import app.context.ContextHelper;

import app.coroutine.ResumableCoroutine;

import app.encoder.EncoderErrorHandler;
import app.encoder.InputBuffer;

import app.errors.UnhandledBranchException;

import app.future.ProviderFuture;

import app.geometry.OffsetUtil;
import app.geometry.PackedOffsetUtil;

import app.graphics.DrawScopeState;
import app.graphics.Transform;

import app.insets.Insets;

import app.media.AudioUtils;

import app.download.DownloadPermissionCallback;

import app.padding.PaddingState;

import app.pointer.NodeSnapshot;
import app.pointer.NodeSnapshotState;
import app.pointer.PlacementState;

import app.result.UnitResult;

import app.routing.Route;

import app.snapshot.LayoutSnapshot;

import app.state.ProviderApi26;
import app.state.ProviderLegacy;
import app.state.RouteState;

import app.text.StringUtil;

import app.time.TimeSource;

import app.tracking.ActivityTracker;

import app.ui.motion.TaskRunnable;

import app.util.ToastUtils;

import app.video.AudioSpec;
import app.video.RecorderSession;
import app.video.VideoEncoder;

import app.view.ContentInfoCompatImpl;
import app.view.ContentInfoWrapper;
import app.view.InsetsCompat;
import app.view.InsetsControllerImpl;
import app.view.InsetsHolder;
import app.view.ViewActionTask;
import app.view.ViewCallback;
import app.view.ViewListener;
import app.view.ViewTagStore;

import com.google.android.material.internal.D_2;
import com.google.android.material.internal.H_2;
import com.google.android.material.navigationrail.NavigationRailView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.tencent.smtt.sdk.DownloadListener;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.u_2;

/**
 * One class serves many unrelated roles. kind fixes the role, and each method casts delegate to
 * the type its kind expects, so calling a method meant for another kind fails with a
 * ClassCastException.
 */
public class TaggedDelegate implements ContentInfoCompatImpl,
        FutureCallback,
        OutcomeCallback,
        H_2,
        ViewCallback,
        ViewListener,
        DownloadListener,
        OnPermissionCallback {
    // Selects the role of this instance and with it the type held in delegate.
    public final int kind;
    /**
     * Its type follows kind: ContentInfo for 21, a ContentInfo.Builder for 20, a CameraController
     * for 19. It stays null after the (int, boolean) constructor.
     */
    public Object delegate;

    public TaggedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public static TaggedDelegate obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new TaggedDelegate(25, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    public static TaggedDelegate obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new TaggedDelegate(26, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    /**
     * The getters need kind 21; the setters and build need kind 20.
     */
    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.delegate, extras);
    }

    @Override
    public ContentInfoWrapper build() {
        // The built ContentInfo comes back as a kind-21 instance.
        return new ContentInfoWrapper(new TaggedDelegate(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }

    @Override
    public InsetsHolder applyInsets(View view, InsetsHolder insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.delegate;
        // Work happens only when the insets differ from those last stored; equal insets cause no
        // relayout.
        if (!Objects.equals(layout.o, insets)) {
            layout.o = insets;
            int top = insets.getTop();
            int index = 0;
            boolean hasTop;
            if (top > 0) {
                hasTop = true;
            } else {
                hasTop = false;
            }
            layout.p = hasTop;
            // The layout must draw when it has a top inset or a background.
            layout.setWillNotDraw(!hasTop && layout.getBackground() == null);
            InsetsCompat compat = insets.insets;
            if (!compat.hasInsets()) {
                int childCount = layout.getChildCount();
                for (; index < childCount; index++) {
                    View child = layout.getChildAt(index);
                    WeakHashMap tags = ViewTagStore.tags;
                    if (child.getFitsSystemWindows() && ((CoordinatorParams) child.getLayoutParams()).behavior != null && compat.hasInsets()) {
                        break;
                    }
                }
            }
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public InsetsHolder f(View view, InsetsHolder insets, PaddingState padding) {
        Insets systemInsets = insets.insets.getInsets(7);
        NavigationRailView rail = (NavigationRailView) this.delegate;
        // Each side falls back to the view's fitsSystemWindows when not set explicitly.
        Boolean topOverride = rail.i;
        boolean applyTop;
        if (topOverride != null) {
            applyTop = topOverride;
        } else {
            WeakHashMap tags = ViewTagStore.tags;
            applyTop = rail.getFitsSystemWindows();
        }
        if (applyTop) {
            // Insets add to the incoming padding instead of replacing it.
            padding.top += systemInsets.top;
        }
        Boolean bottomOverride = rail.j;
        boolean applyBottom;
        if (bottomOverride != null) {
            applyBottom = bottomOverride;
        } else {
            WeakHashMap tags = ViewTagStore.tags;
            applyBottom = rail.getFitsSystemWindows();
        }
        if (applyBottom) {
            padding.bottom += systemInsets.bottom;
        }
        Boolean startOverride = rail.k;
        boolean applyStart;
        if (startOverride != null) {
            applyStart = startOverride;
        } else {
            WeakHashMap tags = ViewTagStore.tags;
            applyStart = rail.getFitsSystemWindows();
        }
        if (applyStart) {
            // The start side takes the right inset when D_2.l(view) is true, and the left one
            // otherwise.
            padding.start += D_2.l(view) ? systemInsets.right : systemInsets.left;
        }
        // The end padding is applied unchanged; only top, bottom and start receive insets.
        int start = padding.start;
        int top = padding.top;
        int end = padding.end;
        int bottom = padding.bottom;
        WeakHashMap tags = ViewTagStore.tags;
        view.setPaddingRelative(start, top, end, bottom);
        return insets;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public Object get() {
        AudioSpec spec = (AudioSpec) this.delegate;
        int encoding = AudioUtils.resolveEncoding(spec);
        int byteDepth = AudioUtils.resolveByteDepth(spec);
        int channelCount = spec.channelCount;
        // -1 means no channel count was given, and mono is used.
        if (channelCount == -1) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO channel count: 1");
            channelCount = 1;
        } else {
            Logger.d("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount);
        }
        Range defaultRange = AudioSpec.DEFAULT_SAMPLE_RATE_RANGE;
        Range sampleRateRange = spec.sampleRateRange;
        int sampleRate;
        // A range equal to the default counts as unspecified and gives 44100 Hz. Any other range
        // is resolved against the channel count and byte depth, with its upper bound as the last
        // argument.
        if (defaultRange.equals(sampleRateRange)) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz");
            sampleRate = 44100;
        } else {
            sampleRate = AudioUtils.resolveSampleRate(sampleRateRange, channelCount, byteDepth, (Integer) sampleRateRange.getUpper());
            Logger.d("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz");
        }
        List formats = AudioCapabilities.SUPPORTED_FORMATS;
        AudioConfigBuilder builder = new AudioConfigBuilder();
        builder.encoding = -1;
        builder.sampleRate = -1;
        builder.channelCount = -1;
        builder.byteDepth = -1;
        builder.encoding = encoding;
        builder.byteDepth = byteDepth;
        builder.channelCount = channelCount;
        builder.sampleRate = sampleRate;
        return builder.build();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public void setSource(int source) {
        ContentInfoHelper.setSource((ContentInfo.Builder) this.delegate, source);
    }

    public synchronized void removeRoute(Route route) {
        ((LinkedHashSet) this.delegate).remove(route);
    }

    public RouteState getRouteStateOrNull(int id) {
        return null;
    }

    public RouteState getRouteStateOrNullAlt(int id) {
        return null;
    }

    /**
     * A null view makes this a no-op.
     */
    public void hideKeyboard() {
        View view = (View) this.delegate;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public int getPaddingForEdge(int edge) {
        int index = StringUtil.toIndex(edge);
        DialogXBaseRelativeLayout layout = (DialogXBaseRelativeLayout) this.delegate;
        // An index outside 0–3 yields zero padding. p needs at least four entries.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return 0;
                    }
                    return layout.p[3];
                }
                return layout.p[2];
            }
            return layout.p[1];
        }
        return layout.p[0];
    }

    public Object initializeCamera(u_2 owner, PreviewView previewView, PreviewBindingCoroutine continuation) {
        CameraController controller = (CameraController) this.delegate;
        ResumableCoroutine coroutine = new ResumableCoroutine(1, ToastUtils.intercepted(continuation));
        coroutine.initialize();
        // Checks run in this order: hardware, camera permission, then microphone. The first
        // failure resumes with a CameraException and nothing is bound. The microphone is required
        // only in VIDEO capture mode, and a non-zero permission result means not granted.
        if (!controller.appContext.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            coroutine.resumeWith(ActivityTracker.toFailure(new CameraException("相机硬件不可用")));
        } else if (ContextHelper.checkSelfPermission(controller.appContext, "android.permission.CAMERA") != 0) {
            coroutine.resumeWith(ActivityTracker.toFailure(new CameraException("相机权限被拒绝")));
        } else if (controller.settings.captureMode == CaptureMode.VIDEO && ContextHelper.checkSelfPermission(controller.appContext, "android.permission.RECORD_AUDIO") != 0) {
            coroutine.resumeWith(ActivityTracker.toFailure(new CameraException("麦克风权限被拒绝")));
        } else {
            u_2 currentOwner = controller.lifecycleOwner;
            // A change is detected only against a previous non-null owner; on the first call this
            // is false, so a bind then depends on isActive being false.
            boolean ownerChanged = currentOwner != null && !currentOwner.equals(owner);
            PreviewView currentView = controller.previewView;
            boolean viewChanged = currentView != null && !currentView.equals(previewView);
            // The new owner and view are stored before the early exits below, so even a skipped
            // rebind leaves these fields holding the latest arguments.
            controller.lifecycleOwner = owner;
            controller.previewView = previewView;
            if (controller.activeRecording != null) {
                Log.d("CameraXDelegate", "initialize: Currently recording, skipping re-bind to avoid interruption");
                coroutine.resumeWith(UnitResult.INSTANCE);
            } else if (controller.isActive && !ownerChanged && !viewChanged) {
                Log.d("CameraXDelegate", "initialize: Already initialized with same owner and view, skipping");
                coroutine.resumeWith(UnitResult.INSTANCE);
            } else {
                try {
                    // Minimum logging level 6 is Log.ERROR, so CameraX logs only errors.
                    CameraXConfig config = CameraXConfig.Builder.fromConfig(CameraXConfigProvider.defaultConfig()).setMinimumLoggingLevel(6).build();
                    CameraXState state = CameraXState.INSTANCE;
                    synchronized (state.lock) {
                        Checks.checkState("CameraX has already been configured. To use a different configuration, shutdown() must be called.",
                                state.configProvider == null);
                        state.configProvider = new CameraXRuntime(config);
                    }
                } catch (Exception e) {
                    // an earlier configuration stays in place
                }
                try {
                    ProviderFuture future = CameraXState.getInstance(controller.appContext);
                    // The provider future's completion is handled on the app context's main
                    // executor.
                    future.addListener(new TaskRunnable(controller, future, coroutine, 2), ContextHelper.mainExecutor(controller.appContext));
                } catch (Exception e) {
                    String message = e.getMessage();
                    coroutine.resumeWith(ActivityTracker.toFailure(new CameraException(message == null ? "Unknown error" : message)));
                }
            }
        }
        Object result = coroutine.getResult();
        // While the coroutine has not been resumed, the suspension marker is returned so the
        // caller suspends; any value already delivered synchronously is collapsed to Unit.
        f4.a_2 suspended = f4.a_2.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = UnitResult.INSTANCE;
        }
        if (result == suspended) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // A null link shows a toast and requests nothing. The permission result goes to a kind-27
        // DownloadPermissionCallback carrying the url and activity.
        if (url == null) {
            ToastUtils.showToast("文件下载链接不存在");
            return;
        }
        SEUICActivity activity = (SEUICActivity) this.delegate;
        XXPermissions permissions = XXPermissions.with(activity);
        permissions.permission(PermissionLists.getWriteExternalStoragePermission());
        permissions.request(new DownloadPermissionCallback(url, 27, activity));
    }

    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 3: {
                RecorderSession session = (RecorderSession) this.delegate;
                // Throws when no recording is in progress.
                Checks.checkState("In-progress recording shouldn't be null", session.inProgressRecording != null);
                Logger.d("Recorder", "Encodings end with error: " + error);
                // The finish status depends on whether an error was already recorded.
                session.finish(session.pendingError == null ? 8 : 6);
                return;
            }
            case 4:
                Logger.w("VideoEncoderSession", "VideoEncoder configuration failed.", error);
                ((VideoEncoder) this.delegate).release();
                return;
            case 14: {
                // Kind 14 wraps another TaggedDelegate, so the handler sits two delegate levels
                // down. Codec errors are reported with code 1 and anything else with 0.
                EncoderErrorHandler handler = (EncoderErrorHandler) ((TaggedDelegate) this.delegate).delegate;
                if (error instanceof MediaCodec.CodecException) {
                    MediaCodec.CodecException codecException = (MediaCodec.CodecException) error;
                    handler.onError(1, codecException.getMessage(), codecException);
                } else {
                    handler.onError(0, error.getMessage(), error);
                }
                return;
            }
            // Any failure while acquiring an input buffer is reported with code 0.
            default:
                ((EncoderErrorHandler) this.delegate).onError(0, "Unable to acquire InputBuffer.", error);
                return;
        }
    }

    @Override
    public void onResult(List grantedList, List deniedList) {
        boolean empty = deniedList.isEmpty();
        ScanKitActivity activity = (ScanKitActivity) this.delegate;
        // Any denied permission goes to the deny handler; the default mode starts only when
        // nothing was denied.
        if (!empty) {
            activity.handlePermissionDeny();
            return;
        }
        activity.startDefaultMode();
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 3: {
                Logger.d("Recorder", "Encodings end successfully.");
                RecorderSession session = (RecorderSession) this.delegate;
                session.finish(session.stopReason);
                return;
            }
            // Success needs no action for kinds 4 and 14.
            case 4:
                return;
            case 14:
                return;
            default: {
                InputBuffer buffer = (InputBuffer) result;
                EncoderErrorHandler handler = (EncoderErrorHandler) this.delegate;
                long timestamp = TimeSource.nanoTime();
                // The buffer is rejected if it is already submitted or canceled. This is checked
                // both before and after the timestamp is set, and the timestamp must be
                // non-negative.
                if (buffer.cancellationState.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                Checks.checkArgument(timestamp >= 0L);
                buffer.timestampNs = timestamp;
                if (buffer.cancellationState.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                buffer.isSubmitted = true;
                buffer.submit();
                // Each submitted buffer gets a kind-14 wrapper around this instance as its
                // callback. nonCancellationPropagating keeps a cancel of the returned future from
                // cancelling the buffer's own completion future.
                Futures.addCallback(Futures.nonCancellationPropagating(buffer.completionFuture), new TaggedDelegate(14, this), handler.callbackExecutor);
                return;
            }
        }
    }

    public void moveBy(float left, float top, float right, float bottom) {
        ViewNode node = (ViewNode) this.delegate;
        Transform transform = node.getTransform();
        // The current size shrinks by the horizontal and vertical insets: a 100×80 node with 10 on
        // every side becomes 80×60. A negative dimension throws before anything is changed.
        long size = ActivityTracker.packFloats(OffsetUtil.x(node.getSize()) - (right + left), OffsetUtil.y(node.getSize()) - (bottom + top));
        if (!(OffsetUtil.x(size) >= 0.0F) || !(OffsetUtil.y(size) >= 0.0F)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        node.setPosition(size);
        // The origin moves by left and top so the reduced area starts inside the insets.
        transform.translate(left, top);
    }

    public boolean handleCommand(int action, int extra, Bundle arguments) {
        return false;
    }

    public LayoutSnapshot buildLayoutSnapshot(ViewNode event, AndroidComposeView view) {
        ArrayList snapshots = (ArrayList) event.delegate;
        int size = snapshots.size();
        LongMap states = new LongMap(size);
        int count = snapshots.size();
        for (int index = 0; index < count; index++) {
            NodeSnapshot snapshot = (NodeSnapshot) snapshots.get(index);
            long id = snapshot.id;
            // this.delegate holds the placement state from the previous pass. It is read for each
            // node before being overwritten below, so the snapshot carries both old and new
            // values.
            LongMap previousStates = (LongMap) this.delegate;
            PlacementState previous = (PlacementState) previousStates.get(id);
            long previousOffset;
            boolean previousVisible;
            long previousSize;
            // A node seen for the first time uses its current offset and size as its previous ones
            // and counts as not previously visible.
            if (previous == null) {
                previousOffset = snapshot.x;
                previousSize = snapshot.size;
                previousVisible = false;
            } else {
                previousSize = view.x(previous.size);
                previousOffset = previous.offset;
                previousVisible = previous.visible;
            }
            ArrayList history = snapshot.history;
            long delta = snapshot.delta;
            long origin = snapshot.origin;
            long snapshotId = snapshot.id;
            long x = snapshot.x;
            long snapshotSize = snapshot.size;
            boolean placed = snapshot.placed;
            float weight = snapshot.weight;
            int type = snapshot.type;
            states.put(snapshotId, new NodeSnapshotState(snapshotId, x, snapshotSize, placed, weight, previousOffset, previousSize, previousVisible, type, history, delta, origin));
            long key = snapshot.id;
            boolean isPlaced = snapshot.placed;
            // Placed nodes keep their state for the next pass; unplaced nodes lose theirs.
            if (isPlaced) {
                previousStates.put(key, new PlacementState(snapshot.x, snapshot.y, isPlaced));
            } else {
                // Drop the stored state by marking its slot as deleted.
                int slot = ArrayUtil.binarySearch(previousStates.keys, previousStates.size, key);
                // A negative slot means the key is absent and nothing is removed. The slot stays
                // in the arrays and only its value becomes the tombstone. modified is set only
                // when the value actually changes.
                if (slot >= 0) {
                    Object[] values = previousStates.values;
                    Object current = values[slot];
                    Object deleted = Tombstone.INSTANCE;
                    if (current != deleted) {
                        values[slot] = deleted;
                        previousStates.modified = true;
                    }
                }
            }
        }
        return new LayoutSnapshot(states, event);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 21:
                return "ContentInfoCompat{" + (ContentInfo) this.delegate + "}";
            default:
                return super.toString();
        }
    }

    public void rotateAroundPivot(float x, float y, long pivot) {
        Transform transform = ((ViewNode) this.delegate).getTransform();
        // Translating to the pivot, rotating and translating back makes the rotation happen about
        // the pivot; the three steps only work in this order.
        transform.translate(PackedOffsetUtil.x(pivot), PackedOffsetUtil.y(pivot));
        transform.rotate(x, y);
        transform.translate(-PackedOffsetUtil.x(pivot), -PackedOffsetUtil.y(pivot));
    }

    public void setTorchMode(FlashMode mode) {
        CameraController controller = (CameraController) this.delegate;
        ImageCapture imageCapture = controller.imageCapture;
        if (imageCapture != null) {
            int flashMode;
            // The result depends on FlashMode's declaration order, so reordering the enum changes
            // the mapping. The values are ImageCapture flash constants (0 auto, 1 on, 2 off), and
            // ordinals 1 and 3 both map to on.
            switch (mode.ordinal()) {
                case 0:
                    flashMode = 2;
                    break;
                case 1:
                    flashMode = 1;
                    break;
                case 2:
                    flashMode = 0;
                    break;
                case 3:
                    flashMode = 1;
                    break;
                default:
                    throw new UnhandledBranchException();
            }
            imageCapture.setFlashMode(flashMode);
        }
        // The torch is on only for TORCH; every other mode turns it off. Nothing happens without a
        // bound camera or its control.
        if (mode == FlashMode.TORCH) {
            CameraRef camera = controller.camera;
            if (camera != null) {
                CameraControl cameraControl = camera.camera.getCameraControl();
                if (cameraControl != null) {
                    cameraControl.enableTorch(true);
                    return;
                }
            }
        } else {
            CameraRef camera = controller.camera;
            if (camera != null) {
                CameraControl cameraControl = camera.camera.getCameraControl();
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
        // A text editor, or any view in edit mode, takes focus itself. Otherwise the window's
        // current focus is used, with the content root as the last resort.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            target = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            target = view;
        }

        if (target == null) {
            target = view.getRootView().findViewById(android.R.id.content);
        }

        // The action is posted instead of run immediately, and only when the target's window has
        // focus.
        if (target != null && target.hasWindowFocus()) {
            target.post(new ViewActionTask(target, 0));
        }
    }

    public TaggedDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    public TaggedDelegate(Context context, CameraRepository2 settings) {
        this.kind = 19;
        this.delegate = new CameraController(context, settings);
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.delegate = new LinkedHashSet<>();
                return;
            case 17:
                this.delegate = new LongMap(null);
                return;
            case 27:
                // Both providers receive this instance; the choice depends only on the API level.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.delegate = new ProviderApi26(this);
                } else {
                    this.delegate = new ProviderLegacy(this);
                }
                return;
            // Any kind not listed above gets a DrawScopeState.
            default:
                this.delegate = new DrawScopeState();
                return;
        }
    }

    public TaggedDelegate(View view) {
        this.kind = 24;
        // From API 30 the view is held by an InsetsControllerImpl; earlier versions wrap it in a
        // kind-23 TaggedDelegate.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controllerImpl = new InsetsControllerImpl(23, view);
            controllerImpl.view = view;
            this.delegate = controllerImpl;
        } else {
            this.delegate = new TaggedDelegate(23, view);
        }
    }

    public TaggedDelegate(WindowInsetsController controller) {
        this.kind = 24;
        InsetsControllerImpl controllerImpl = new InsetsControllerImpl(23, null);
        controllerImpl.controller = controller;
        this.delegate = controllerImpl;
    }

    public TaggedDelegate(WorkerThreadFactory threadFactory) {
        this.kind = 9;
        // With no core threads and a SynchronousQueue, tasks are never queued. Each task goes to
        // an idle thread or a new one, so the thread count is unbounded, and idle threads end
        // after 60 seconds.
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedDelegate(ContentInfo info) {
        this.kind = 21;
        // A null info throws here instead of at first use.
        this.delegate = Objects.requireNonNull(info);
    }

    public TaggedDelegate(ClipData clip, int source) {
        this.kind = 20;
        this.delegate = ContentInfoHelper.createBuilder(clip, source);
    }
}
