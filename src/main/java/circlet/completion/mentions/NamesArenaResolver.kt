/*
 * Keeps a name trie in step with one arena's records and answers mention lookups from it. A
 * coroutine on the UI dispatcher looks up the arena, subscribes to its updates, loads it fully,
 * enters every record, and only then sets ready. enter remembers the last entered version of each
 * record by id and touches the trie only when the record is new or its names changed. findAll,
 * resolve and tryResolve give nothing, an empty map or null before ready is set or when support
 * rejects the context; subclasses supply the names and the trie's put and remove.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.platform.api.ARecord
import circlet.platform.api.KOption
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.mutableProperty
import runtime.Ui
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * Mentions by the names of one arena's records ([TeamNamesArenaResolver], [ProfileNamesArenaResolver]): the records are
 * kept in [trie], which follows the arena's updates.
 */
abstract class NamesArenaResolver<R : ARecord, T : MentionTrie>(
    val lifetime: Lifetime,
    val client: KCircletClient,
    arenaId: String,
    trace: String,
    timingName: String,
    recordClass: KClass<R>,
    internal val trie: T
) : MentionsResolver {

    /**
     * A reactive flag, false until the initial load finishes; this class only ever sets it to
     * true.
     */
    override val ready = mutableProperty(false)

    /** The version of each record the trie holds, by id. */
    private val entered = HashMap<String, R>()

    /** The names [trie] holds [record] under; a change of any of them re-enters the record. */
    protected abstract fun names(record: R): List<Any?>

    /**
     * Adds the record under its current names; enter calls it for new records and, after remove,
     * for renamed ones.
     */
    protected abstract fun T.put(record: R)

    /**
     * enter passes the previously stored version here, so the names removed are exactly the ones
     * that were put.
     */
    protected abstract fun T.remove(record: R)

    init {
        launch(lifetime, Ui) {
            val arena = client.arena.lookupArena(arenaId, true, trace)
            // Subscribed before the initial load so no record change made during loading is
            // missed; only a name change (or an appearance) touches the trie.
            arena.updates.forEach(lifetime) { record -> recordClass.safeCast(record)?.let(::enter) }
            // Waits for the whole arena, so allRecords below returns every record, not just a
            // loaded part.
            arena.ensureFullyLoaded()
            // The whole trie build is measured as one timing event named timingName.
            UserTiming.event(timingName) {
                arena.allRecords<R>().forEachIndexed { index, r ->
                    enter(r)
                    // Index 0 is skipped, so the first yield comes after eleven records, then
                    // every ten after that (indices 10, 20, 30...).
                    if (index > 0 && index % 10 == 0) {
                        // Yield every few records so the UI stays responsive while the trie is built
                        yield()
                    }
                }
            }
            // Set only after every record is in the trie; until then lookups report nothing rather
            // than partial matches.
            ready.value = true
        }
    }

    /**
     * E.g. a record seen for the first time is put; the same record again with equal names only
     * replaces the stored version; a rename removes the old names and puts the new ones. Records
     * already entered from updates are thus not put twice by the initial load.
     */
    private fun enter(record: R) {
        val prev = entered.put(record.id, record)
        // names lists are compared by equality, so any change in one element counts as a rename.
        if (prev == null || names(prev) != names(record)) {
            // The old entry is removed first, so a renamed record is not matched by both names.
            prev?.let { trie.remove(it) }
            trie.put(record)
        }
    }

    /**
     * Returns each known name found in text with its range; nothing before ready or for an
     * unsupported context.
     */
    override fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        if (!ready.value || !support(context)) {
            return emptyList()
        }
        return trie.findAll(text)
    }

    override suspend fun resolve(
        context: MentionsContext?,
        mentions: List<String>
    ): Map<String, MentionData?> {
        if (!support(context)) {
            return emptyMap()
        }

        // Every requested mention becomes a key, with null when unresolved; equal mention strings
        // collapse into one key.
        return mentions.associateWith(::doResolve)
    }

    override fun tryResolve(
        context: MentionsContext?,
        mention: String
    ): KOption<MentionData?> {
        if (!support(context)) {
            // An unsupported context still gives a value (null), not an empty option.
            return KOption.value(null)
        }

        return KOption.value(doResolve(mention))
    }

    private fun doResolve(mention: String): MentionData? =
        when (ready.value && mention.startsWith('@')) {
            true -> trie.resolve(mention.substring(1))
            else -> null
        }
}
