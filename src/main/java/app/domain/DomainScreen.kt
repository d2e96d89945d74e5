/*
 * Compose screen for DomainActivity. An address field is seeded from the activity's cached address
 * and a switch from its useX5 flag; below them sit an enter button and a clear-address button.
 * Both inputs live in remembered local state. The handlers receive the state objects themselves,
 * so they read what the user has typed by the time of the click. A tap on the surface goes to a
 * handler built with the focus manager.
 */
package app.domain

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.camera2.FlashModeLambda
import app.camera2.ModeToggleLambda
import app.camera2.PreviewLambda
import app.webbridge.CacheClearAction
import com.jalsavia.nxcellspda.activity.DomainActivity

/** DomainActivity's screen: the company server address, the X5 switch and the way in. */
@Composable
fun domainScreen() {
    // If the screen is hosted by any other activity, this cast throws.
    val activity = LocalContext.current as DomainActivity
    val focusManager = LocalFocusManager.current
    // cachedDomain() is read once, when the state is first remembered; later changes to the cache
    // do not refresh the field.
    val text = remember { mutableStateOf(activity.cachedDomain()) }
    // activity.useX5 is read once here; toggling the switch only changes this local state.
    val x5 = remember { mutableStateOf(activity.useX5) }
    // pointerInput(Unit) installs the tap handler once, so recomposition does not restart it.
    Surface(Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures { PreviewLambda(2, focusManager).invoke(it) } }) {
        Column(
            Modifier.safeDrawingPadding().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("服务器地址")
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier.fillMaxWidth().testTag("domain"),
                singleLine = true,
                placeholder = { Text("http://域名或IP:端口/") },
                trailingIcon = { FlashModeLambda(1, text).invoke(currentComposer, 0) }
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("X5 内核", Modifier.weight(1f))
                Switch(checked = x5.value, onCheckedChange = { x5.value = it }, modifier = Modifier.testTag("x5"))
            }
            Button(
                onClick = { ModeToggleLambda(focusManager, text, x5, 1).invoke() },
                modifier = Modifier.fillMaxWidth().testTag("enter")
            ) { Text("进入") }
            // The field is emptied right after CacheClearAction runs, so the screen shows the
            // cleared address at once.
            TextButton(onClick = { CacheClearAction(3).invoke(); text.value = "" }) { Text("清除记住的地址") }
        }
    }
}
