package circlet.workspaces

import kotlinx.coroutines.CoroutineScope

import libraries.coroutines.extra.lifetime

/**
 * Runs the workspace's first-load wait under the lifetime taken from the calling coroutine's
 * context, so cancelling that scope ends the wait.
 */
private class WorkspaceImplFirstLoad(private val scope: CoroutineScope, private val impl: WorkspaceImpl) {
    suspend operator fun invoke() {
        val lt = scope.coroutineContext.lifetime
        impl.awaitFirstLoad(lt)
    }
}
