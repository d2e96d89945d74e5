/*
 * Java-callable helpers for the address screen. One draws a clear button only when there is text.
 * The other ends editing and passes the address to the current DomainActivity's onPass, or calls
 * onError when the address is blank.
 */
package app.entry

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.FocusManager
import app.core.ActivityTracker
import com.jalsavia.nxcellspda.activity.DomainActivity

/** The server address field's clear button and its submit action. */
object TextEntry {

    /** Trailing button of the address field: empties it while it holds text. */
    @JvmStatic
    @Composable
    fun clearButton(value: String, onClear: () -> Unit) {
        if (value.isNotEmpty()) {
            TextButton(onClick = onClear, modifier = Modifier.testTag("clear")) { Text("✕") }
        }
    }

    /** Hides the keyboard and hands the address to the open DomainActivity; x5 picks the X5 screens. */
    @JvmStatic
    fun submitEntry(text: String, x5: Boolean, focusManager: FocusManager) {
        focusManager.clearFocus(true)
        // The cast throws if the current screen is not a DomainActivity. useX5 is set even for a
        // blank address.
        val activity = ActivityTracker.getCurrentActivity() as DomainActivity
        activity.useX5 = x5
        // Whitespace such as "   " counts as blank and goes to onError; other text is passed on
        // untrimmed.
        if (text.isBlank()) {
            activity.onError.invoke()
        } else {
            activity.onPass.invoke(text)
        }
    }
}
