/*
 * Walks the app's start path under Robolectric and prints each hop instead of asserting: the
 * launcher screen, DomainActivity, then the screen it opens. start builds each screen from the
 * intent handed to it and reports its extras, the URLs its WebViews load and the latest toast.
 * System properties choose the maker, the X5 switch and the address typed.
 */
package com.jalsavia.nxcellspda

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.jalsavia.nxcellspda.activity.DomainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start command (README): starts the app from its launcher entry, types -Durl into DomainActivity and prints
 * each screen it reaches and what that screen was given. -Dmaker sets the terminal's maker, -Dx5=true the X5 switch.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {

    @Test
    fun run() {
        // Set before any screen is built, so DomainActivity.webScreen reads this maker.
        System.getProperty("maker")?.let { ShadowBuild.setManufacturer(it) }
        val context = RuntimeEnvironment.getApplication()
        // Throws if the manifest has no launcher entry.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity = start(launcher)
        // 1.6 s of virtual time lets the first screen's delayed hand-over fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        var next = shadowOf(activity).nextStartedActivity ?: return report("no next screen")
        // The cast fails if the first screen hands over to anything but DomainActivity.
        activity = start(next) as DomainActivity
        // An absent x5 property reads as false; the switch is clicked only when the screen's
        // current choice differs from the one asked for.
        if (System.getProperty("x5").toBoolean() != activity.useX5) ComposeDriver.click(activity, "x5")
        ComposeDriver.setText(activity, "domain", System.getProperty("url") ?: "http://pda.test/")
        ComposeDriver.click(activity, "enter")
        // With no next screen, the address was rejected, and the toast shows handleError's
        // message.
        next = shadowOf(activity).nextStartedActivity ?: return report("no next screen; toast: " + ShadowToast.getTextOfLatestToast())
        start(next)
    }

    private fun start(intent: Intent): Activity {
        val name = intent.component!!.className
        val given = intent.extras?.keySet()?.joinToString { "$it=${intent.extras!!.get(it)}" } ?: ""
        report("screen ${name.substringAfterLast('.')} given [$given]")
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            // A class name that the intent names but the build lacks is reported, then ends the
            // run with an AssertionError.
            report("  (not in the build)")
            throw AssertionError("$name is not in the build")
        }
        // setup runs create, start and resume and makes the screen visible before the report.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        ComposeDriver.idle()
        webViews(activity.window.decorView).forEach { report("  its WebView loads ${shadowOf(it).lastLoadedUrl}") }
        ShadowToast.getTextOfLatestToast()?.let { report("  toast: $it") }
        return activity
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun report(line: String) = println("[start] $line")
}
