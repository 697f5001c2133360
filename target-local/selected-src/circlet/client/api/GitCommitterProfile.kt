package circlet.client.api

import circlet.platform.api.Ref

data class GitCommitterProfile(
    val author: String,
    val email: String,
    val profile: Ref<TD_MemberProfile>?
) {
    /**
     * Yields "Name <email>", the same form parseUnresolved splits back apart.
     */
    fun toQueryString(): String = if (email.isNotEmpty()) "$author <$email>" else author

    fun identifier(): String = if (email.isNotEmpty()) email else author

    companion object {
        /**
         * "Ann <a@x>" gives author "Ann" and email "a@x"; text without an ordered pair of brackets
         * becomes the whole author with an empty email.
         */
        fun parseUnresolved(value: String): GitCommitterProfile {
            val ix = value.indexOf('<')
            val ix2 = value.indexOf('>')
            if (ix < 0 || ix2 < 0 || ix >= ix2) {
                return GitCommitterProfile(value, "", null)
            }
            return GitCommitterProfile(value.substring(0, ix).trim(), value.substring(ix + 1, ix2).trim(), null)
        }
    }
}
