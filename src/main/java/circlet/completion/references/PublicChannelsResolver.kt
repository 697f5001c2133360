/*
 * Resolves public channel references by regex over the text alone, with no server call. It is
 * therefore ready from the start, and tryResolve always returns a value.
 */
package circlet.completion.references

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.KOption
import circlet.workspaces.Workspace
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Public channel references ("[\#name](location)") in a text: each carries its own location, so they resolve
 * without the server, also on an offline-first client.
 */
class PublicChannelsResolver(val workspace: Workspace, val offlineFirstClient: Boolean) : MentionsResolver {
    /**
     * Always true: nothing has to load before references can be resolved.
     */
    override val ready: Property<Boolean> = mutableProperty(true)

    override val caseSensitive: Boolean = true

    /**
     * Each regex match becomes its matched text paired with its range; Regex.findAll scans left to
     * right, so the matches never overlap.
     */
    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> =
        PublicChannelsCompletion.REFS_RESOLVER_RE.findAll(text).map { it.value to it.range }.toList()

    /**
     * Each mention is resolved on its own; duplicate mentions collapse into one map key.
     */
    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> =
        mentions.associateWith { doResolve(it) }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> = KOption.value(doResolve(mention))

    /**
     * The mention must match the whole pattern, so a partial match gives null; a full match is
     * turned into data by the mapper parseMapper() returns.
     */
    private fun doResolve(mention: String): MentionData? =
        PublicChannelsCompletion.REFS_RESOLVER_RE.matchEntire(mention)?.let(parseMapper())
}
