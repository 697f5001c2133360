package circlet.common

/**
 * A mention that names a group rather than a member, e.g. "@here": [key] is what follows "@".
 */
data class PredefinedMention(val key: String, val description: String)
