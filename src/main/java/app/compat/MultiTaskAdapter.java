/*
 * Routes many small callback roles through one class. Each instance stores a kind code and a
 * target, and each interface method casts target to the class its role needs and forwards the
 * call. apply and attachCompleter switch on kind to connect camera, preview, audio and metering
 * objects to futures and completers, and attachCompleter returns a tag for each completer. The
 * other methods each serve one role: IME content insertion, drag-handle toggling, network request
 * creation, LiveData forwarding and image intake. Three extra constructors fix kind to 8, 25 and
 * 20.
 */
package app.compat;

import app.preview.PreviewStateObserver;
import app.preview.TextureViewImpl;

import app.view.ContentInfoBuilder;
import app.view.ContentInfoCompat;
import app.view.ContentInfoCompatBuilder;
import app.view.ViewTagStore;

import app.webbridge.MultiDelegate;

import app.wrapper.TaggedDelegate;

import app.accessibility.ResultListener;

import app.task.CameraTask;

import android.content.ClipData;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.Observer;

import app.future.ListenableFuture;


import com.huawei.hms.network.embedded.m9;
import com.huawei.hms.network.embedded.z8;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.script.EvaluateJsRunnable;

import app.audio.AudioSourceImpl;

import app.functions.Function0;
import app.functions.Function1;

import app.runtime.ActivityCallback;
import app.runtime.ActivityCallbackBase;
import app.runtime.Intrinsics;

import app.timing.TimeoutCallback;

import app.concurrent.Completer;
import app.concurrent.CompleterResolver;

import app.input.InputContent;

import app.camera2.Camera2Options;

import app.camera.CaptureCallbackAdapter;
import app.camera.CaptureDefaults;
import app.camera.CodeErrorResult;
import app.camera.FocusSession;
import app.camera.LiveDataObserver;
import app.camera.MeteringController;
import app.camera.PermissionGrantCallback;
import app.camera.RequestController;
import app.camera.SelectFileAction;
import app.camera.StillCaptureCallback;

import app.registry.CameraRegistry;

import app.capture.WaitForRepeatingRequestStart;

// One adapter class serving many callback roles; kind selects the role and target is its receiver.
public final class MultiTaskAdapter implements ResultListener, AsyncFunction, CompleterResolver, m9.b_2, Observer, ImageReaderProxy.OnImageAvailableListener {
    /**
     * Only apply and attachCompleter read kind. The other methods depend only on the class of
     * target.
     */
    public final int kind;
    public final Object target;

    public MultiTaskAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Removes the first registered entry equal to the target callback.
    public void removeFromList() {
        ActivityCallback callback = (ActivityCallback) target;
        // The read, rebuild and replace steps all run under CameraRegistry.lock, so they happen as
        // one step for any other code that takes the same lock.
        synchronized (CameraRegistry.lock) {
            Iterable cameras = (List) CameraRegistry.cameras;
            Intrinsics.checkNotNullParameter(cameras, "<this>");
            // A new list replaces the old one instead of changing it in place, so anyone holding
            // the old list reference still sees its old contents.
            ArrayList list = new ArrayList<>();
            int removed = 0;
            for (Object camera : cameras) {
                boolean keep = true;
                // removed becomes 1 after the first match, so later equal entries are kept.
                // Example: [A, B, A] with target A becomes [B, A].
                if (removed == 0 && Intrinsics.areEqual(camera, callback)) {
                    removed = 1;
                    keep = false;
                }
                
                if (keep) {
                    list.add(camera);
                }
            }
            CameraRegistry.cameras = list;
        }
    }
    @Override
    public ListenableFuture apply(Object o) {
        switch (kind) {
            // Kind 1 ignores its Void input and returns CameraX's initialization future.
            case 1: {
                Void ignored = (Void) o;
                return ((CameraX) target).getInitializeFuture();
            }
            // Kind 4 also ignores its input and returns the preview implementation's future for
            // the next frame.
            case 4: {
                Void ignored = (Void) o;
                return ((PreviewStateObserver) target).implementation.waitForNextFrame();
            }
            // Any other kind reads the input as a Boolean for a MeteringController. Only
            // Boolean.TRUE registers a listener; null or false gives a future that is already
            // complete and holds null.
            default: {
                Boolean enabled = (Boolean) o;
                MeteringController controller = (MeteringController) target;
                ListenableFuture result;
                if (Boolean.TRUE.equals(enabled)) {
                    long timeout = controller.timeout;
                    TimeoutCallback callback = new TimeoutCallback(3);
                    Set defaults = CaptureDefaults.defaultStates;
                    // The listener gets the controller's timeout and a TimeoutCallback built with
                    // 3. Returning the listener's own future ties the result to the capture
                    // callback that the listener is added to.
                    PermissionGrantCallback grant = new PermissionGrantCallback(timeout, callback);
                    controller.captureCallback.addListener(grant);
                    result = grant.future;
                } else {
                    result = Futures.immediateFuture(null);
                }
                return result;
            }
        }
    }
    @Override
    public Object attachCompleter(Completer completer) {
        // Each branch gives the completer to the object that will resolve it and returns a tag.
        // Kinds 9, 10 and 11 pass both the target and the completer to helper methods and return
        // what those return.
        switch (kind) {
            case 2:
                {
                    AudioSourceImpl impl = (AudioSourceImpl) target;
                    impl.getClass();
                    // The release work runs on the audio source's executor with the completer, so
                    // this method returns the tag before the work finishes.
                    EvaluateJsRunnable runnable = new EvaluateJsRunnable(impl, 8, completer);
                    impl.executor.execute(runnable);
                    return "AudioSource-release";
                }

            // Kind 5 stores the completer on the texture view, so it can be completed later
            // through nextFrameCompleter.
            case 5:
                ((TextureViewImpl) target).nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 9:
                return CameraRepository.b((CameraRepository) target, completer);
            case 10:
                return LiveDataObservable.a((LiveDataObservable) target, completer);
            case 11:
                return Futures.a((ListenableFuture) target, completer);
            // Kind 15 queues the session-config update on the controller's executor and returns at
            // once.
            case 15: {
                RequestController controller = (RequestController) target;
                CameraTask task = new CameraTask(controller, 10, completer);
                controller.executor.execute(task);
                return "updateSessionConfigAsync";
            }
            case 18:
                {
                    FocusSession session = (FocusSession) target;
                    SelectFileAction action = session.cameraControl.selectFileAction;
                    // If the camera is inactive, the completer fails at once with
                    // OperationCanceledException. Otherwise one capture request is sent through
                    // the control update callback, with the AE precapture trigger option set to 1,
                    // and CaptureCallbackAdapter receives the completer.
                    if (!action.active) {
                        completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                    } else {
                        CaptureConfig.Builder builder = new CaptureConfig.Builder();
                        builder.setTemplateType(action.templateType);
                        // The request uses the repeating request's surface and does not add output
                        // surfaces of its own.
                        builder.setUseRepeatingSurface(true);
                        MutableOptionsBundle bundle = MutableOptionsBundle.create();
                        CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                        Integer one = 1;
                        bundle.insertOption(Camera2Options.createCaptureRequestOption(key), one);
                        builder.addImplementationOptions(new Camera2Options(OptionsBundle.from(bundle)));
                        builder.addCameraCaptureCallback(new CaptureCallbackAdapter(completer));
                        RequestController requests = action.requestController;
                        List list = Collections.singletonList(builder.build());
                        requests.controlUpdateCallback.onCameraControlCaptureRequests(list);
                    }
                    // This flag is set in both branches, including the one where the completer
                    // failed because the camera was inactive.
                    session.state.aePrecaptureTriggered = true;
                    return "AePreCapture";
                }
            
            // Kind 20 adds a StillCaptureCallback that holds the completer to the
            // CaptureConfig.Builder target.
            case 20:
                {
                    StillCaptureCallback callback = new StillCaptureCallback(completer);
                    ((CaptureConfig.Builder) target).addCameraCaptureCallback(callback);
                    return "submitStillCapture";
                }
            // Kind 21 stores the completer on the PermissionGrantCallback itself. That is the same
            // class whose future the default apply branch returns.
            case 21:
                ((PermissionGrantCallback) target).completer = completer;
                return "waitFor3AResult";
            // Kind 22 queues work built from the action on the action's executor, so the result
            // comes later.
            case 22:
                {
                    SelectFileAction action = (SelectFileAction) target;
                    action.getClass();
                    CameraTask task = new CameraTask(action, 17, completer);
                    action.executor.execute(task);
                    return "cancelFocusAndMetering";
                }
            // Any kind without its own branch expects a WaitForRepeatingRequestStart and builds
            // its tag from that object's toString.
            default: {
                WaitForRepeatingRequestStart waiter = (WaitForRepeatingRequestStart) target;
                waiter.completer = completer;
                return "WaitForRepeatingRequestStart[" + waiter + "]";
            }
        }
    }
    /**
     * Builds content info from the IME's InputContent and passes it to the target edit text.
     * Returns true only when performReceiveContent returns null.
     */
    public boolean commitContent(MultiDelegate delegate, int flags, Bundle extras) {
        int sdk = Build.VERSION.SDK_INT;
        // On API 25 and later with flag bit 1 set, permission is requested first. If that throws,
        // a warning is logged and the method returns false without inserting anything.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((InputContent) delegate.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) delegate.target).getInputContentInfo();
            // The caller's extras are copied, not changed, before the input content info is added
            // under the androidx key. A null extras gets a new empty bundle.
            if (extras == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent content;
        ClipData data = new ClipData(((InputContent) delegate.target).getDescription(), new ClipData.Item((content = (InputContent) delegate.target).getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use the TaggedDelegate builder. Older versions fill the compat
        // builder's fields directly. Both paths use source 2.
        if (sdk >= 31) {
            builder = new TaggedDelegate(data, 2);
        } else {
            ContentInfoCompatBuilder compatBuilder = new ContentInfoCompatBuilder();
            builder = compatBuilder;
            compatBuilder.clip = data;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(extras);
        ContentInfoCompat info = builder.build();
        return ViewTagStore.performReceiveContent((AppCompatEditText) target, info) == null;
    }
    /**
     * Ignores view and returns whatever c() returns on the drag handle.
     */
    @Override
    public boolean toggleDragHandle(View view) {
        int handleId = BottomSheetDragHandleView.n;
        return ((BottomSheetDragHandleView) target).c();
    }
    /**
     * Passes target and the request to m9.a and returns its result.
     */
    @Override
    public m9 create(z8 request) {
        return m9.a((m9) target, request);
    }
    /**
     * Forwards each value unchanged to the target's notifyChanged.
     */
    @Override
    public void onChanged(Object o) {
        ((LiveDataObserver) target).notifyChanged(o);
    }
    @Override
    public void onImageAvailable(ImageReaderProxy proxy) {
        CodeErrorResult result = (CodeErrorResult) target;
        result.getClass();
        // An IllegalStateException from acquiring the image is logged and not rethrown. A null
        // image is skipped, so only real images reach imageQueue.
        try {
            ImageProxy image = proxy.acquireLatestImage();
            if (image != null) {
                result.imageQueue.enqueue(image);
                return;
            }
        } catch (IllegalStateException ex) {
            Logger.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + ex.getMessage());
        }
    }
    /**
     * Wraps a Function0 as kind 8. The cast throws unless the function is an ActivityCallbackBase.
     */
    public MultiTaskAdapter(Function0 function) {
        this.kind = 8;
        this.target = (ActivityCallbackBase) function;
    }
    /**
     * Wraps a Function1 as kind 25. removeFromList casts target to ActivityCallback, and this cast
     * ensures target has that class.
     */
    public MultiTaskAdapter(Function1 function) {
        this.kind = 25;
        this.target = (ActivityCallback) function;
    }
    /**
     * Sets kind 20 with the builder as target, which is what attachCompleter's kind 20 branch
     * casts to.
     */
    public MultiTaskAdapter(MeteringController controller, CaptureConfig.Builder builder) {
        this.kind = 20;
        this.target = builder;
    }


}
