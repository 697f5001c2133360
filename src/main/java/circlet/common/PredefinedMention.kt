package circlet.common

/**
 * A mention that names a group rather than a member, e.g. "@here": [name] is what follows "@".
 */
data class PredefinedMention(val name: String, val description: String)
