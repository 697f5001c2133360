package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo

/**
 * What is kept of a signed-in workspace between runs: at least its token.
 */
interface CoreWorkspaceState {
    val token: TokenInfo
}
