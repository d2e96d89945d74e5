package com.jalsavia.nxcellspda.camera

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** Finds the screen's controls by their description and presses them, as a finger would. */
object ComposeSemantics {
    private fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun node(activity: Activity, description: String): SemanticsNode? =
        root(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true)
            ?.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    @JvmStatic fun click(activity: Activity, description: String) {
        val node = node(activity, description) ?: throw AssertionError("no control \"$description\"")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
