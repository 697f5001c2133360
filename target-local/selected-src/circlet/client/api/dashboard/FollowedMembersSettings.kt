package circlet.client.api.dashboard

/**
 * The enabled flag and the members list are stored independently of each other.
 */
data class FollowedMembersSettings(
    val enabled: Boolean,
    val members: List<String>
)
