/*
 * Drives a Compose screen in Robolectric through its semantics tree. findRoot locates the Compose
 * root in the activity's views, find walks the nodes for a match, and setText or click invokes
 * that node's action. After each action, settle runs queued work and a layout pass so the screen
 * shows the change before the test asserts.
 */
package com.jalsavia.nxcellspda

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Types and clicks in a Compose screen through its semantics, as a user (or accessibility) would; a control is
 * found by its test tag or its description. */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
object ComposeDriver {

    fun setText(activity: Activity, tag: String, text: String) {
        // Fails if the node has no text-setting action.
        node(activity, tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle(activity)
    }

    @JvmStatic
    fun click(activity: Activity, tag: String) {
        node(activity, tag).config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity)
    }

    /** Runs what is posted, then lays the Compose content out as a frame would. */
    private fun settle(activity: Activity) {
        idle()
        // Layout is run directly instead of waiting for a frame; the second idle runs what the
        // layout posted.
        findRoot(activity.window.decorView)?.measureAndLayoutForTest()
        idle()
    }

    @JvmStatic
    fun shows(activity: Activity, tag: String): Boolean =
        findRoot(activity.window.decorView)?.let { find(it.semanticsOwner.rootSemanticsNode, tag) } != null

    /**
     * Advances the main looper by 100 ms of virtual time, running everything due in that window.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    private fun node(activity: Activity, tag: String): SemanticsNode {
        idle()
        val root = findRoot(activity.window.decorView) ?: error("no Compose content")
        return find(root.semanticsOwner.rootSemanticsNode, tag) ?: error("no node tagged $tag")
    }

    private fun findRoot(view: View): RootForTest? {
        if (view is RootForTest) return view
        // Depth-first over the view tree; the first Compose root found wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, tag: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(tag) == true) return node
        // Children are searched in order, and a parent is tested before its children.
        for (child in node.children) find(child, tag)?.let { return it }
        return null
    }
}
