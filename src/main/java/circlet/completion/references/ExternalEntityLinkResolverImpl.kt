/*
 * Keeps a prefix trie of the workspace's external entity link patterns and uses it to find,
 * resolve and expand references in text. A coroutine loads the initial patterns, then rebuilds the
 * trie from each list the update channel delivers. Each rebuild swaps the whole trie property and
 * fires updated, and the first load also sets ready. Until that first load the trie is empty, so
 * lookups find nothing and resolve to null. Every lookup takes the first pattern matched for a
 * word and builds its link with createLink.
 */
package circlet.completion.references

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.impl.externalLinkPatternsService
import circlet.common.mentions.ExternalEntityPatternsTrie
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.platform.api.KOption
import circlet.platform.api.Unfurl
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.async.backoff
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.routing.Location
import runtime.stringUtils.replace
import runtime.stringUtils.wordBoundaryIndexes
import runtime.ui
import kotlin.ranges.IntRange

class ExternalEntityLinkResolverImpl(val lifetime: Lifetime, val workspace: Workspace) : ExternalEntityLinkResolver {

    /**
     * Replaced as a whole on each update, never mutated, so a reader only ever sees a trie that
     * was fully built before assignment.
     */
    private val trie = mutableProperty(Trie(emptyList()))

    override val ready = mutableProperty(false)
    override val updated = Signal.create<Unit>()

    init {
        // Runs on the ui dispatcher for the workspace lifetime, while the pattern subscription
        // itself is tied to a nested lifetime of this resolver's own lifetime, as pollPatterns
        // shows.
        launch(workspace.lifetime, ui, "PrefixEntityLinkPatternResolver") {
            // The initial fetch goes through backoff, and the update channel is only consumed
            // after the first trie is installed and ready is set.
            val (channel, patterns) = backoff {
                pollPatterns()
            }
            trie.value = Trie(patterns)
            ready.value = true
            updated.fire()
            channel.forEach {
                handleUpdates(it)
            }
        }
    }

    override val caseSensitive: Boolean = true

    override fun findAll(
        context: MentionsContext?,
        text: String
    ): List<Pair<String, IntRange>> {
        // Words longer than 50 characters or with no matching pattern are dropped, so each pair is
        // a word and its range in text.
        return trie.value.findAll(text, text.wordBoundaryIndexes()) { word, range, patterns ->
            return@findAll if (word.length > 50 || patterns.firstOrNull() == null) {
                null
            } else {
                word to range
            }
        }
    }

    override suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?> {
        return mentions.associateWith { doResolve(it) }
    }

    override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> {
        return KOption.value(doResolve(mention))
    }

    private fun doResolve(it: String): MentionData? {
        // Same 50-character limit as findAll, so a mention that findAll would skip also resolves
        // to null here.
        if (it.length > 50) return null
        // getMatch yields the matched word with its patterns; only the first pattern's link is
        // used, both as an external location and as an unfurl whose text is the word.
        val match = trie.value.getMatch(it)
        if (match != null) {
            val (word, patterns) = match
            return patterns.firstOrNull()?.let { pattern ->
                val url = pattern.createLink(word)
                MentionData(word, word, Location(url, external = true), Unfurl(word, url, word, null))
            }
        }
        return null
    }

    override fun expandExternalEntityLinks(text: String): String {
        // Each reference that has a pattern becomes a markdown link, so a word W at its range is
        // replaced by "[W](link)", with the link from createLink(W).
        return text.replace(trie.value.findAll(text, text.wordBoundaryIndexes(), replacementMatcher()))
    }

    override fun forEachLinkReplacement(text: String, onFound: (word: String, range: IntRange, link: String) -> Unit) {
        trie.value.findAll(text, text.wordBoundaryIndexes(), linkReplacementCallback(onFound))
    }

    private suspend fun pollPatterns(): Pair<ReceiveChannel<List<ExternalEntityPattern>>, List<ExternalEntityPattern>> {
        val (channel, initial) = workspace.client.api.externalLinkPatternsService().getAllPatterns(lifetime.nested())
        return channel to initial
    }

    /** Each update carries the whole pattern list; the trie is rebuilt from it. */
    private fun handleUpdates(patterns: List<ExternalEntityPattern>) {
        trie.value = Trie(patterns)
        updated.fire()
    }

    /** A found reference with the link of its first pattern, as a replacement of its range. */
    private fun replacementMatcher(): (String, IntRange, List<ExternalEntityPattern>) -> Pair<IntRange, String>? =
        { word, range, patterns -> patterns.firstOrNull()?.let { range to "[$word](${it.createLink(word)})" } }

    /**
     * The lambda yields null when no pattern matched, and in that case onFound is not called.
     */
    private fun linkReplacementCallback(onFound: (word: String, range: IntRange, link: String) -> Unit): (String, IntRange, List<ExternalEntityPattern>) -> Unit? =
        { word, range, patterns -> patterns.firstOrNull()?.let { onFound(word, range, it.createLink(word)) } }

    class Trie(
        patterns: List<ExternalEntityPattern>
    ) : ExternalEntityPatternsTrie<ExternalEntityPattern>() {
        /**
         * Every pattern is indexed under its prefix.
         */
        init {
            patterns.forEach {
                putName(it.prefix, it)
            }
        }
    }
}
