// TEMP until main lands
package app.entry

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

object TextEntry {
    @JvmStatic @Composable fun entryField(value: String, onClear: () -> Unit) {}
    @JvmStatic fun submitEntry(text: String, flag: Boolean?, focusManager: FocusManager) {}
}
