package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.ConnectionStatus

/**
 * What the program that hosts the workspace manager does for it: refreshes tokens and deals with
 * a refused sign-in.
 */
interface WorkspaceManagerHost {
    /**
     * A fresh token for [token]; the same token when it can't be refreshed.
     */
    suspend fun refreshToken(token: TokenInfo, config: WorkspaceConfiguration): TokenInfo = token

    suspend fun authFailed(status: ConnectionStatus.AuthFailed) {}
}
