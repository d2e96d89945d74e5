// TEMP until main lands
package app.webbridge

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableLambdasB {
    @JvmField val lambdaB: ComposableLambda = composableLambdaInstance(2077412377, false) { _: Composer?, _: Int -> }
}
