package app.ui.motion;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.camera.CameraController;

import com.google.android.material.appbar.AppBarLayout;

import continuation.ResultCallback;

import dispatch.CallbackRunnable;

import errors.CameraException;

import future.ProviderFuture;

import provider.CameraSource;

import request.ResultCallable;
import request.ResultConsumer;

import result.UnitResult;

import tracking.ActivityTracker;

import w2.g_2;

/** Runs one of several deferred tasks, chosen by {@link #kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run() and never changes after construction: 0 attaches a view, 1 runs
     * a callable, 2 starts the camera, any other value steps a fling.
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
     * What each slot must hold depends on i; run() casts without checks, so a mismatched object
     * throws ClassCastException.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Attach the floating view unless it is already shown in its container.
                View v = (View) this.primary;
                if (v.getParent() == ((FloatingWindow) this.secondary).getContainer()) {
                    FloatingWindow.warn(((FloatingWindow) v.getTag()).getName() + "已处于显示状态，请勿重复执行 show() 指令。");
                    return;
                }
                // A view can have only one parent, and addView throws IllegalStateException while
                // it is still attached elsewhere, so it is detached first.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((FrameLayout) this.tertiary).addView(v);
                return;
            case 1:
                // Run the callable and hand its result (null on failure) to the consumer on the handler.
                Object obj = null;
                try {
                    obj = ((ResultCallable) this.primary).call();
                } catch (Exception ignored) {
                }
                // Posting to the handler makes the consumer run on that handler's thread, not the
                // one that ran the callable.
                CallbackRunnable deliver = new CallbackRunnable(8, (ResultConsumer) this.secondary, obj, false);
                ((Handler) this.tertiary).post(deliver);
                return;
            case 2:
                ResultCallback callback = (ResultCallback) this.tertiary;
                CameraController cameraController = (CameraController) this.primary;
                try {
                    // get() blocks until the future completes; a failed or cancelled future throws
                    // and is reported by the catch below.
                    cameraController.cameraProvider = (CameraSource) ((ProviderFuture) this.secondary).get();
                    CameraController.configure(cameraController);
                    CameraController.bind(cameraController);
                    // Set only after configure and bind have both returned without throwing.
                    cameraController.isActive = true;
                    callback.resume(UnitResult.INSTANCE);
                    return;
                } catch (Exception e4) {
                    Log.e("CameraXDelegate", "Failed to initialize camera", e4);
                    String message = e4.getMessage();
                    // An exception with no message still yields non-null error text.
                    callback.resume(ActivityTracker.failure(new CameraException(message != null ? message : "Unknown error")));
                    return;
                }
            default:
                // Advance a fling animation step for the app bar behavior.
                View view = (View) this.primary;
                // A null view ends the task without scheduling another frame.
                if (view != null) {
                    g_2 headerBehavior = (g_2) this.tertiary;
                    OverScroller overScroller = headerBehavior.e;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            headerBehavior.A(
                                    (CoordinatorLayout) this.secondary,
                                    view,
                                    headerBehavior.e.getCurrY());
                            // Reposting for the next animation frame repeats this step until
                            // computeScrollOffset returns false.
                            view.postOnAnimation(this);
                            return;
                        } else {
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                            AppBarLayout abl = (AppBarLayout) view;
                            CoordinatorLayout parent = (CoordinatorLayout) this.secondary;
                            baseBehavior.G(parent, abl);
                            if (abl.m) {
                                abl.f(
                                        abl.g(
                                                AppBarLayout.BaseBehavior.D(
                                                        parent)));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Builds the fling step; kind 3 falls through to the default branch of run().
     */
    public TaskRunnable(g_2 behavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 3;
        this.tertiary = behavior;
        this.secondary = coordinatorLayout;
        this.primary = view;
    }
}
