/*
 * Adapts an Animator listener to a single callback: only the end event runs the stored function,
 * while start, repeat and cancel events are ignored.
 */
package app.webbridge;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Function0 onEnd;

    /**
     * 动画监听器
     * @param onEnd 结束动画处理回调
     */
    public AnimationEndListener(Function0 onEnd) {
        this.onEnd = onEnd;
    }

    /**
     * 动画取消
     * @param animator 动画
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * 动画结束
     * @param animator 动画
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        // The callback's result is dropped; a null onEnd is only noticed here, when the animation
        // ends, because the constructor stores it unchecked.
        onEnd.invoke();
    }

    /**
     * 动画重复
     * @param animator 动画
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * 动画开始
     * @param animator 动画
     */
    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
