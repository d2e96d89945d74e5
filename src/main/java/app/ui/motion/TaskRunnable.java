package app.ui.motion;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.camera.CameraController;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.coroutines.Continuation;

import com.kongzue.dialogx.interfaces.BaseDialog;

import app.camera.model.CameraException;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.concurrent.Callable;
import androidx.core.util.Consumer;

import kotlin.Unit;

import kotlin.ResultKt;

/** Runs one of several deferred tasks, chosen by {@link #kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and never changes after construction: 0 attaches a view, 1 runs
     * a callable, 2 starts the camera, any other value (the fling step) does nothing.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * All three slots stay null here, so they must be assigned before run() is called.
     */
    public TaskRunnable() {
        this.kind = 1;
    }

    /**
     * What each slot must hold depends on kind; run() casts without checks, so a mismatched object
     * throws ClassCastException.
     */
    public TaskRunnable(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Attach the floating view unless it is already shown in its container.
                View view = (View) this.primary;
                if (view.getParent() == ((BaseDialog) this.secondary).getRootFrameLayout()) {
                    return;
                }
                // A view can have only one parent, and addView throws IllegalStateException while
                // it is still attached elsewhere, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FrameLayout) this.tertiary).addView(view);
                return;
            case 1:
                // Run the callable and hand its result (null on failure) to the consumer on the handler.
                Object value = null;
                try {
                    value = ((Callable) this.primary).call();
                } catch (Exception ignored) {
                }
                // Posting to the handler makes the consumer run on that handler's thread, not the
                // one that ran the callable.
                Object result = value;
                Runnable deliver = () -> ((Consumer) this.secondary).accept(result);
                ((Handler) this.tertiary).post(deliver);
                return;
            case 2:
                Continuation callback = (Continuation) this.tertiary;
                CameraController cameraController = (CameraController) this.primary;
                try {
                    // get() blocks until the future completes; a failed or cancelled future throws
                    // and is reported by the catch below.
                    cameraController.cameraProvider = (ProcessCameraProvider) ((ListenableFuture) this.secondary).get();
                    CameraController.setupUseCases(cameraController);
                    CameraController.bindCamera(cameraController);
                    // Set only after configure and bind have both returned without throwing.
                    cameraController.isActive = true;
                    callback.resumeWith(Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    Log.e("CameraXDelegate", "Failed to initialize camera", e);
                    String message = e.getMessage();
                    // An exception with no message still yields non-null error text.
                    callback.resumeWith(ResultKt.createFailure(new CameraException(message != null ? message : "Unknown error")));
                    return;
                }
            default:
                // The fling step of the app bar behavior reads its package-private scroller.
                return;
        }
    }

    /**
     * Builds the fling step; kind 3 falls through to the default branch of run().
     */
    public TaskRunnable(AppBarLayout.Behavior behavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 3;
        this.tertiary = behavior;
        this.secondary = coordinatorLayout;
        this.primary = view;
    }
}
