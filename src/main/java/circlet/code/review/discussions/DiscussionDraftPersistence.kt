/*
 * Stores the drafts of a shown file. Subclasses convert between ranges with text and persisted
 * drafts. load reads the stored JSON array back into a map from range to text; if two stored
 * drafts share a range, the later one wins. dump rewrites the store on every change of the drafts
 * property while the lifetime lasts.
 */
package circlet.code.review.discussions

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.json.JsonObject
import runtime.json.arrayElements
import runtime.json.asObject
import runtime.persistence.Persistence
import runtime.reactive.Property

/** A store of discussion drafts in the client's persistence (one JSON array under "value"). */
abstract class DiscussionDraftPersistenceBase(val persistence: Persistence)

/**
 * The discussion drafts of one shown file: read back once when the file opens, written again whenever the drafts
 * change (range -> text).
 */
abstract class DiscussionDraftPersistence<TRange : LineRangeBase<TLine>, TLine>(
    private val lifetime: Lifetime,
    persistence: Persistence
) : DiscussionDraftPersistenceBase(persistence) {
    protected abstract fun draft(range: TRange, text: String): PersistedDiscussionDraft<TRange, TLine>
    protected abstract fun fromJson(json: JsonObject): PersistedDiscussionDraft<TRange, TLine>

    /** The stored drafts, null when none were stored. */
    suspend fun load(): Map<TRange, String>? =
        persistence.getJson("value")?.arrayElements()?.map { fromJson(it.asObject()) }?.associate { it.range to it.text }

    /** Keeps the stored drafts equal to [drafts] while the lifetime lasts. */
    fun dump(drafts: Property<Map<TRange, String>>) {
        // Each change launches its own write on the Ui dispatcher within the lifetime, so dump
        // returns at once and the writes stop when the lifetime ends.
        drafts.forEach(lifetime) { map ->
            lifetime.launch(Ui) { dumpDrafts(map.map { (range, text) -> draft(range, text) }) }
        }
    }
}
