/*
 * Server calls to add, delete and list external link patterns, and to follow the pattern lists
 * while a lifetime lasts.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface ExternalLinkPatternsService : Api {
    suspend fun addPattern(pattern: String, linkReplacement: String)

    /**
     * Deletion goes by the pattern text, not by a record id.
     */
    suspend fun deletePattern(pattern: String)

    suspend fun getPatterns(): List<ExternalLinkPattern>

    /**
     * Returns an InitializedChannel of pattern lists tied to the lifetime; it carries
     * ExternalEntityPattern, not ExternalLinkPattern.
     */
    suspend fun getAllPatterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>>
}
