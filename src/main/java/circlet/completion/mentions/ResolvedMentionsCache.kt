/*
 * Keeps a size-bounded cache of resolved mentions and uses it to find mentions in text, replace
 * them with views and collect unfurls. Each resolver's findAll locates mention strings, and the
 * private resolve looks them up in one batch per resolver. A multimap holds one entry per
 * normalized key and resolver, and the order list tracks key recency for eviction. Both are shared
 * state and are changed only while holding the cache lock. Entries are dropped when a resolver
 * reports updates or when a lookup fails, so a later call resolves them again.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.common.mentions.TextWithExcludedBlocks
import circlet.platform.api.Unfurl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import libraries.async.mapAsync
import libraries.collections.linkedMultiMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import runtime.Ui
import runtime.reactive.mutableProperty
import runtime.reactive.whenFirstTrue
import runtime.stringUtils.replace
import runtime.stringUtils.withoutIntersections

class ResolvedMentionsCache(
    private val lifetime: Lifetime,
    val resolvers: List<MentionsResolver>,
    private val capacity: Int = 300,
) {
    private val cache = linkedMultiMap<String, Resolved>()
    private val order = ArrayList<String>()

    /**
     * True only while every resolver is ready. Each resolver that is not ready yet recomputes it
     * once when it becomes ready, and only then subscribes to its updates. Removing a stale key
     * drops the entries of every resolver under that key, not just this one.
     */
    val ready = mutableProperty(isAllReady()).also { ready ->
        resolvers.forEach { resolver ->
            if (!resolver.ready.value) {
                resolver.ready.whenFirstTrue(lifetime) {
                    ready.value = isAllReady()
                    resolver.updated?.forEach(lifetime) {
                        // drop entries resolved by this resolver so they get resolved again
                        synchronized(cache) {
                            val stale = order.filter { key -> cache.get(key).any { it.resolver == resolver } }
                            stale.forEach { key ->
                                cache.remove(key)
                                order.remove(key)
                            }
                        }
                    }
                }
            }
        }
    }

    private class Resolved(
        val resolver: MentionsResolver,
        var deferred: CompletableDeferred<MentionData?>,
    ) {
        /**
         * Null while the lookup is still pending, so readers never suspend.
         */
        val data get() = if (deferred.isCompleted) deferred.getCompleted() else null
    }

    fun getKeys(): List<String> = synchronized(cache) { order }

    /**
     * Exact key first, then the lowercased key, limited to case-insensitive resolvers. For
     * example, "Alice" stored by a case-insensitive resolver as "alice" misses the exact lookup
     * and is found by the fallback.
     */
    fun get(key: String): MentionData? = synchronized(cache) {
        cache.get(key).mapNotNull { it.data }.firstOrNull()
            ?: cache.get(key.lowercase())
                .filter { !it.resolver.caseSensitive }
                .mapNotNull { it.data }
                .firstOrNull()
    }

    suspend fun resolve(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean,
        withTeamMentions: Boolean = false
    ) {
        // Only fills the cache: the per-resolver lookups run concurrently and their results are
        // discarded.
        findMentions(context, text, awaitResolversReady, withTeamMentions) { resolver, mention, _ -> resolver to mention }
            .groupBy({ it.first }) { it.second }
            .entries
            .mapAsync {
                resolve(context, it.key, it.value)
            }
    }

    suspend fun decorate(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
        view: (MentionData) -> String = { it.view }
    ): String = decorateWithUnfurls(text, context, awaitResolversReady, withTeamMentions, view).first

    /**
     * mentionData holds the non-null results per resolver, and toReplace holds each input block
     * paired with its ranges to replace, sorted by start.
     */
    data class MentionResolvedData(
        val mentionData:Map<MentionsResolver, List<MentionData>>,
        val toReplace:List<Pair<String, List<Pair<IntRange, MentionData>>>>
    )

    suspend fun processUnfurls(
        textBlocks: List<String>,
        context: MentionsContext? = null,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
    ): MentionResolvedData {
        val textBlocksWithMentions =
            textBlocks.map { text ->
                // mentions are searched only outside of the excluded markdown blocks
                val textWithExcludedBlocks = TextWithExcludedBlocks(text, getExcludedMarkdownBlocksForMentions(text))
                val results = mutableListOf<Triple<MentionsResolver, IntRange, String>>()
                val excludedBlocks = textWithExcludedBlocks.excludedBlocks
                if (excludedBlocks == null) {
                    val text = textWithExcludedBlocks.text
                    // The range stops before the trailing whitespace.
                    results += findInBlock(context, text, 0 until text.trimEnd().length, awaitResolversReady, withTeamMentions)
                } else {
                    // idx is the first position after the last excluded block. For example, text
                    // of length 20 with excluded 5..9 is scanned in 0 until 5 and then 10 until
                    // 20.
                    var idx = 0
                    for (excl in excludedBlocks.sortedBy { it.first }) {
                        // Skips empty gaps and blocks that start inside an earlier block or beyond
                        // the text.
                        if (idx < excl.first && excl.first < textWithExcludedBlocks.text.length) {
                            results += findInBlock(context, text, idx until excl.first, awaitResolversReady, withTeamMentions)
                        }
                        idx = excl.last + 1
                    }
                    if (idx < textWithExcludedBlocks.text.length)
                        results += findInBlock(context, text, idx until textWithExcludedBlocks.text.length, awaitResolversReady, withTeamMentions)
                }
                text to results
            }

        /**
         * All blocks are combined, so each resolver gets one batched lookup.
         */
        val mentionData = textBlocksWithMentions
            .flatMap { it.second }
            .groupBy({ it.first }, { it.third })
            .mapValues { spec ->
                resolve(context, spec.key, spec.value).filterNotNull()
            }
        /**
         * A found mention is kept only if some resolved item lists it among its clientViews, both
         * sides compared after normalizeCase. Overlapping ranges are then thinned by
         * withoutIntersections.
         */
        val toReplace =
            textBlocksWithMentions.map { (text, mentions) ->
                text to
                    mentions.sortedBy { it.second.first }
                        .mapNotNull { (resolver, range, clientView) ->
                            mentionData[resolver]?.find {
                                it.clientViews.map { normalizeCase(it, resolver) }.contains(normalizeCase(clientView, resolver))
                            }?.let { range to it }
                        }
                        .withoutIntersections { (range, _) -> range }
            }

        return MentionResolvedData(mentionData, toReplace)
    }

    suspend fun decorateWithUnfurls(
        textBlocks: List<String>,
        context: MentionsContext? = null,
        awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false,
        view: (MentionData) -> String = { it.view }
    ): Pair<List<String>, List<Unfurl>> {
        val mentionData = processUnfurls(textBlocks, context, awaitResolversReady, withTeamMentions)
        val r = mentionData.toReplace.map { (text, mentions) ->
            text.replace(mentions.map { (range, md) -> range to view(md) })
        }
        // Unfurls come from every resolved item across all blocks, not only from replaced
        // mentions. Only those with details are kept, without duplicates.
        return r to mentionData.mentionData.values.flatten().mapNotNull { it.unfurl }.filter { it.details != null}.distinct()
    }

    suspend fun decorateWithUnfurls(
        text: String, context: MentionsContext? = null, awaitResolversReady: Boolean = true,
        withTeamMentions: Boolean = false, view: (MentionData) -> String = { it.view }
    ): Pair<String, List<Unfurl>> {
        val (r, u) = decorateWithUnfurls(listOf(text), context, awaitResolversReady, withTeamMentions, view)
        // One block in means exactly one decorated text out.
        return r.single() to u
    }

    private suspend fun resolve(
        context: MentionsContext?,
        resolver: MentionsResolver,
        mentions: List<String>,
    ): List<MentionData?> {
        val normalizedMentions = mentions.map { normalizeCase(it, resolver) }
        // Recency is updated before entries are created. A known key moves to the end, while a new
        // key first evicts the oldest key, with all its entries, once order already holds capacity
        // keys. Capacity counts keys, not resolver entries.
        val awaitList = synchronized(cache) {
            normalizedMentions.distinct().forEach { mention ->
                if (cache.containsKey(mention)) {
                    order.remove(mention)
                    order.add(mention)
                } else {
                    if (order.size + 1 > capacity) {
                        val its = order.removeAt(0)
                        cache.remove(its)
                    }
                    order.add(mention)
                }
            }

            // Each pair is (deferred, key) when this call created the entry and must resolve it,
            // or (deferred, null) when it reuses one. With a case-insensitive resolver, "Bob" and
            // "bob" both become "bob". The first creates the entry and the second reuses it, so
            // the resolver is asked for "bob" once.
            val res = normalizedMentions.map { mention ->
                val deferred = cache.get(mention).firstOrNull { it.resolver == resolver }?.deferred?.let { it to null }
                    ?: CompletableDeferred<MentionData?>().also {
                        cache.put(mention, Resolved(resolver, it))
                    } to mention
                deferred
            }
            res
        }

        val toResolve = awaitList.mapNotNull { (d, key) -> key?.let { it to d } }
        if (toResolve.isNotEmpty()) {
            val map = try {
                // One batched call for all keys this call created. Keys missing from the returned
                // map complete with null.
                resolver.resolve(context, toResolve.map { it.first })
            } catch (e: Throwable) {
                // Entries whose lookup did not finish are dropped so a later call resolves them again.
                synchronized(cache) {
                    toResolve.forEach { (key, d) ->
                        val entry = cache.get(key).firstOrNull { it.deferred === d } ?: return@forEach
                        cache.remove(key, entry)
                        if (!cache.containsKey(key)) order.remove(key)
                    }
                }
                // Completing exceptionally wakes other callers that reused these deferreds, so
                // they fail too instead of waiting forever.
                toResolve.forEach { (_, d) -> d.completeExceptionally(e) }
                throw e
            }
            toResolve.forEach { (cm, d) ->
                d.complete(map[cm])
            }
        }
        // Also waits for deferreds that other in-flight calls created.
        return awaitList.map { it.first }.awaitAll()
    }

    /**
     * Trims the text and lowercases it for case-insensitive resolvers, giving the cache key used
     * for both storing and comparing.
     */
    private fun normalizeCase(it: String, resolver: MentionsResolver): String = it.trim().let { if (!resolver.caseSensitive) it.lowercase() else it }

    private suspend inline fun <T> findMentions(
        context: MentionsContext?,
        text: String,
        awaitResolversReady: Boolean,
        withTeamMentions: Boolean,
        crossinline f: (MentionsResolver, String, IntRange) -> T,
    ): List<T> =
        resolvers.filter { withTeamMentions || it !is TeamNamesArenaResolver }.map { resolver ->
            lifetime.async(Ui) {
                // With awaitResolversReady set, this suspends until the resolver first becomes
                // ready, so its findAll is not run too early.
                if (awaitResolversReady && !resolver.ready.value) {
                    val readyDeferred = CompletableDeferred<Unit>()
                    resolver.ready.whenFirstTrue(lifetime) { readyDeferred.complete(Unit) }
                    readyDeferred.await()
                }
                resolver.findAll(context, text).map { (s, range) ->
                    f(resolver, s, range)
                }
            }
        }.awaitAll().flatten()

    private suspend fun findInBlock(
        context: MentionsContext?,
        text: String,
        range: IntRange,
        awaitResolversReady: Boolean,
        withTeamMentions: Boolean,
    ): List<Triple<MentionsResolver, IntRange, String>> =
        findMentions(context, text.substring(range), awaitResolversReady, withTeamMentions) { resolver, mention, r ->
            Triple(resolver, (range.first + r.first)..(range.first + r.last), mention)
        }

    private fun isAllReady() = resolvers.all { it.ready.value }

    /**
     * Runs synchronously over all resolvers, without waiting for readiness and without the team
     * filter.
     */
    fun <T> findMentions(
        context: MentionsContext?,
        text: String,
        f: (MentionsResolver, String, IntRange) -> T,
    ) =
        resolvers.flatMap { resolver ->
            resolver.findAll(context, text).map { (s, range) ->
                f(resolver, s, range)
            }
        }
}
