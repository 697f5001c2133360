package circlet.platform.api.oauth

/**
 * Gives the token the client signs in with: [token] may refresh it, [lastToken] is the last one
 * given.
 */
interface TokenSource {
    suspend fun token(): TokenInfo
    fun lastToken(): TokenInfo
}
