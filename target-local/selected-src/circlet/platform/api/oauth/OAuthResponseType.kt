package circlet.platform.api.oauth

import circlet.platform.api.oauth.OAuthFlow.*

enum class OAuthResponseType(val type: String, val flow: OAuthFlow, val isUrlFragmentResponse: Boolean) {
    // TOKEN results are returned in the URL fragment, CODE results in the query.
    TOKEN("token", Implicit, true),
    CODE("code", Code, false);

    companion object {
        /**
         * Matches exactly; an unrecognised response_type returns null.
         */
        fun resolve(type: String): OAuthResponseType? = values().firstOrNull { it.type == type }
    }
}
