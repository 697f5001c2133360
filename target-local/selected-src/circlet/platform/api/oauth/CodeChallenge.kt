package circlet.platform.api.oauth

import runtime.Base64
import runtime.sha256

/**
 * Both subclasses take the challenge string as given; only s256() hashes a verifier.
 */
sealed class CodeChallenge {
    abstract val challenge: String
    abstract val method: String

    data class Plain(override val challenge: String) : CodeChallenge() {
        override val method: String get() = "plain"
    }

    data class S256(override val challenge: String) : CodeChallenge() {
        override val method: String get() = "S256"
    }

    companion object {
        const val PLAIN = "plain"
        const val S256 = "S256"

        fun valueOf(challenge: String, method: String?): CodeChallenge? {
            return when (method) {
                // A missing method falls back to plain, so an absent code_challenge_method is
                // accepted; any unknown method yields null.
                PLAIN, null -> Plain(challenge)
                S256 -> S256(challenge)
                else -> null
            }
        }

        fun plain(codeVerifier: String) : Plain {
            return Plain(codeVerifier)
        }

        fun s256(codeVerifier: String) : S256 {
            // Hashes the UTF-8 bytes of the verifier, then encodes the digest as URL-safe Base64.
            val digest = sha256(codeVerifier.encodeToByteArray())
            val base64 = Base64.encodeBytes(digest)

            // URL-safe Base64 without padding
            val urlBase64 = base64.replace('+', '-')
                .replace('/', '_')
                .takeWhile { it != '=' }

            return S256(urlBase64)
        }
    }
}
