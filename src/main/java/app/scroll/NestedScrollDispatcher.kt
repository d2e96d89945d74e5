/*
 * Forwards fling pre- and post-consumption to the nearest nested-scroll ancestor of the attached
 * node. It also exposes a coroutine scope for nested scrolling. Both depend on `parent` and
 * `scope` being set first.
 */
package app.scroll

import app.node.findNearestAncestor
import app.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher {
    var scope: CoroutineScope? = null
    var parent: NestedScrollNode? = null

    /**
     * The default lambda reads `scope` at call time, so later assignments to `scope` are picked up
     * unless this provider is replaced.
     */
    var scopeProvider: () -> CoroutineScope? = { scope }

    suspend fun dispatchPreFling(available: Velocity): Velocity {
        // With no parent, the fling reports Velocity.Zero, meaning nothing was consumed.
        val parent = findParent() ?: return Velocity.Zero
        return parent.onPreFling(available)
    }

    suspend fun dispatchPostFling(consumed: Velocity, available: Velocity): Velocity {
        val parent = findParent() ?: return Velocity.Zero
        return parent.onPostFling(consumed, available)
    }

    /**
     * This throws IllegalStateException whenever the provider returns null, for example before
     * `scope` is assigned.
     */
    fun requireNestedScope(): CoroutineScope = scopeProvider() ?: error(
        "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.",
    )

    // Nearest nested-scroll node above the attached one, if attached.
    fun findParent(): NestedScrollNode? = parent?.let {
        findNearestAncestor(it, NestedScrollTraverseKey) as NestedScrollNode?
    }
}
