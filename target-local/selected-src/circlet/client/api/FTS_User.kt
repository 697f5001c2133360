package circlet.client.api

/**
 * Nullable notAMember lets the flag be absent rather than forced to false.
 */
data class FTS_User(
    val id: String,
    val username: String,
    val name: TD_ProfileName,
    val avatar: String?,
    val languages: Array<TD_ProfileName>,
    val notAMember: Boolean?,
)
