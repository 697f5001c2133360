package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty

/**
 * Signs in and out; [workspace] is the signed-in workspace, or null.
 */
interface CoreWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState> {
    val workspace: MutableProperty<WS?>
    val authPersistence: Persistence

    suspend fun signInWithToken(tokenInfo: TokenInfo)

    /**
     * Signs in with what was kept from the last run; false when nothing was.
     */
    suspend fun signInNonInteractive(): Boolean

    suspend fun signOut(terminateSessions: Boolean, clearStorage: Boolean)
}
