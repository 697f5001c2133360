package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A pattern that turns ids of an outside tracker's entities ([prefix] followed by the id, e.g. "ABC-12") into links:
 * [linkReplacement] is the link with `$0` standing for the whole id.
 */
@ApiSerializable
data class ExternalEntityPattern(val prefix: String, val linkReplacement: String) {
    fun createLink(entityId: String): String = linkReplacement.replace("\$0", entityId)
}
