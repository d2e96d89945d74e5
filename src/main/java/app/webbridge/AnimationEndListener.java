package app.webbridge;

import android.animation.Animator;

import m4.a_2;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final a_2 onEnd;

    /**
     * 动画监听器
     * @param onEnd 结束动画处理回调
     */
    public AnimationEndListener(a_2 onEnd) {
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
        onEnd.b();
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
