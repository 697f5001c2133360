package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A reference pattern of an outside system: a word starting with [prefix] (e.g. "ABC-") names an entity there, and
 * [linkReplacement] is its link, with "$0" standing for the whole word.
 */
@ApiSerializable
data class ExternalEntityPattern(
    val prefix: String,
    val linkReplacement: String
) {
    fun createLink(entity: String): String = linkReplacement.replace("\$0", entity)
}
