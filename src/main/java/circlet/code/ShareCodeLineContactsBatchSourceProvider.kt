/*
 * Serves a loaded contact list as a local batch source. Each load waits for the contacts, keeps
 * those whose display name matches the query, and returns the page starting at the position index.
 * Any change to the contact list fires updated.
 */
package circlet.code

import circlet.client.api.ContactInfoContext
import circlet.client.api.fullName
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.LoadingProperty
import runtime.reactive.Source
import runtime.reactive.awaitLoaded
import runtime.reactive.unitSource

/**
 * The given contacts (recent chats, the file's contributors) as a local paged source: those whose name matches the
 * query, in the given order; the position is the index of the next one.
 */
class ShareCodeLineContactsBatchSourceProvider(
    private val lifetime: Lifetime,
    private val client: KCircletClient,
    private val context: ContactInfoContext,
    private val contacts: LoadingProperty<List<ShareCodeLineContactListItem>>
) : BatchSourceProvider<ShareCodeLineContactListItem, Int> {
    override val local: Boolean get() = true
    override val updated: Source<Unit> = contacts.changes.unitSource()

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<ShareCodeLineContactListItem, Int> {
        // Suspends until the contacts are loaded, bound to the load's lifetime, and filtering runs
        // again for every page.
        val matching = contacts.awaitLoaded(loadLt).filter { query.matcher.match(name(it)) }
        // A null position starts at the first match.
        val from = query.position ?: 0
        val page = matching.drop(from).take(query.batchSize)
        // With 12 matches, position 10 and batch size 5, the page holds matches 10 and 11. The
        // next position, 12, is not below 12, so null is passed and marks the end.
        return BatchSourceResponse(page, (from + page.size).takeIf { it < matching.size }, page.size, matching.size)
    }

    /**
     * Chats use the name their details give in the context, and profiles use their full name.
     */
    private fun name(item: ShareCodeLineContactListItem): String = when (item) {
        is ShareCodeLineContactListItem.ChatContact -> item.contact.details.name(context)
        is ShareCodeLineContactListItem.Profile -> item.profile.name.fullName()
    }
}
