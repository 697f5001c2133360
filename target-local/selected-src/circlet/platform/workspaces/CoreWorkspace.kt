package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.KCircletClient

/**
 * A signed-in workspace: its client, and its state to keep ([currentState] with the current token).
 */
interface CoreWorkspace<WSS : CoreWorkspaceState> {
    val client: KCircletClient

    fun currentState(token: TokenInfo): WSS
}
