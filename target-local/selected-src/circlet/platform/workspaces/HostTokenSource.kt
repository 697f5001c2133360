package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource

/**
 * Gives [initial], refreshed through [host] once it expires.
 */
fun hostTokenSource(host: WorkspaceManagerHost, initial: TokenInfo, config: WorkspaceConfiguration): TokenSource = object : TokenSource {
    @Volatile
    private var last = initial

    override suspend fun token(): TokenInfo {
        if (last.expired()) last = host.refreshToken(last, config)
        return last
    }

    override fun lastToken(): TokenInfo = last
}
