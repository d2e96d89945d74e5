/*
 * Shows the system splash screen at launch, then opens DomainActivity with the extra "from" set to
 * "start" and finishes itself. On Android 12 and later, an exit listener fades the splash view
 * out, removes it and navigates, while a main-thread timer navigates anyway if that has not
 * happened. Older versions navigate at once. Every path goes through autoPush, whose hasPushed
 * flag makes the first caller win. A failure during setup shows a toast and closes the screen.
 */
package com.jalsavia.nxcellspda.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import interpolator.SplashInterpolator
import kotlinx.coroutines.launch
import app.util.ToastUtils
import viewmodel.MainViewModel

/**
 * 启动页 Activity
 * 负责展示启动页并跳转到 DomainActivity
 */
class StartActivity : BaseActivity() {

    // ViewModel 实例
    private val mainViewModel: MainViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 启用边到边显示
            enableEdgeToEdge()
            // 安装启动页（兼容旧版本）
            val splashScreen = installSplashScreen()
            // 设置页面内容
            setContent { }
            // 自定义启动页消失动画（Android 12 以下直接跳转）
            customizeSplashScreen(splashScreen)
        } catch (e: Exception) {
            // A null exception message is replaced by the fallback text so the toast never shows
            // "null".
            ToastUtils.show("StartonCreate: ${e.message ?: "未知错误"}")
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Shared by the exit listener, the fallback timer and handleStart, so only the first of them
     * navigates.
     */
    private var hasPushed: Boolean = false
    fun autoPush(){
        if (hasPushed) {
            return
        }
        // The flag is set before startActivity, so a second call made while this one runs still
        // returns early.
        hasPushed = true
        val intent = Intent(this, DomainActivity::class.java)
        intent.putExtra("from","start")
        startActivity(intent)
        finish()
    }

    /**
     * 自定义启动页消失动画
     * Android 12+ Splash Screen API
     */
    private fun customizeSplashScreen(splashScreen: SplashScreen) {
        // Greater than R means API 31 and up. For example, API 30 takes the else branch and
        // navigates without an exit animation.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.R){
            splashScreen.setOnExitAnimationListener { splashViewProvider: SplashScreenViewProvider ->
                showSplashExitAnimator(splashViewProvider.view) {
                    // 移除启动页后跳转
                    splashViewProvider.remove()
                    val push: () -> Unit = this@StartActivity::autoPush
                    // Navigation runs from the view model's coroutine scope after the splash view
                    // has been removed.
                    mainViewModel.viewModelScope.launch {
                        push()
                    }
                }
            }
            // 设置兜底逻辑：如果动画监听器未触发，延迟后主动执行跳转
            scheduleFallback()
        }else{
            autoPush()
        }
    }

    /**
     * 设置兜底逻辑
     * 防止动画监听器未触发导致应用卡死
     */
    private fun scheduleFallback() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Skips navigation when the exit animation finished within the 1500 ms, leaving a
            // single DomainActivity launch.
            if (!hasPushed) {
                autoPush()
            }
        }, 1500)
    }

    /**
     * 启动页消失动画
     */
    private fun showSplashExitAnimator(target: View, onAnimationEnd: () -> Unit = {}) {
        // Fades the splash view from fully opaque to transparent over 300 ms and runs the callback
        // when the fade ends.
        ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.0f).apply {
            duration = 300L
            interpolator = SplashInterpolator(0)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                }
            })
            start()
        }
    }

    companion object {
        /** The empty body of the screen's content. */
        @JvmStatic
        fun emptyContent(): Any = Unit

        /** The splash exit animation's end: remove the splash view, then hand over. */
        @JvmStatic
        fun handleStart(provider: SplashScreenViewProvider, activity: StartActivity): Any {
            provider.remove()
            activity.mainViewModel.viewModelScope.launch { activity.autoPush() }
            return Unit
        }
    }
}
