/*
 * Kind 0 eases out as 1 − (1 − t)², so t = 0.5 gives 0.75; other kinds are linear.
 */
package interpolator

import android.animation.TimeInterpolator

/** The splash screen's exit curve; kind 0 decelerates. */
class SplashInterpolator(private val kind: Int) : TimeInterpolator {
    override fun getInterpolation(input: Float): Float =
        if (kind == 0) 1f - (1f - input) * (1f - input) else input
}
