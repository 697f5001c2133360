/*
 * Runs a full-text search over member profiles and turns each profile hit into a GotoItem. An
 * empty matcher returns an empty page without calling the server. Otherwise the query position and
 * batch size form the BatchInfo cursor. Hits whose details are not profile details are dropped.
 * Each remaining member becomes an item with their English full name, a contact link built with
 * the current user's id, a member icon, a status badge and one secondary line per snippet.
 */
package circlet.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.englishFullName
import circlet.client.api.impl.fullTextSearch
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.contacts2.optimisticProfileContact
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.settings.SimpleContactEntityLink
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.property

class GotoFTSSource(
    val client: KCircletClient,
    val me: Property<TD_MemberProfile>,
    private val userBadgeCache: UserStatusBadgeCache
) : BatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean
        get() = true
    val hangingAtStart: Boolean
        get() = true

    /**
     * Each read creates a new property holding Unit.
     */
    override val updated: Source<Unit>
        get() = property<Unit>(Unit)
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        if (query.matcher.isEmpty()) {
            return BatchSourceResponse(emptyList(), query.position ?: "")
        }
        val fts = client.api.fullTextSearch()
        val batch = fts.profiles(
            BatchInfo(
                query.position,
                query.batchSize
            ), query.matcher.text
        ) ?: return BatchSourceResponse(emptyList(), query.position)
        val data = batch.data.mapNotNull {
            when (val h = it.details) {
                is ProfileHitDetails -> {
                    val member = h.ref.resolve()
                    val name = member.englishFullName()
                    GotoItem(
                        profileContactKey(member), 33554432, name,
                        SimpleContactEntityLink(h.ref.optimisticProfileContact(me.value.id)),
                        ChatIcon.Member(member),
                        status = profileBadge(member, userBadgeCache),
                        secondaryText = it.snippets.map { se ->
                            "${se.propertyName}: ${se.snippet}"
                        }
                    )
                }
                else -> null
            }
        }
        // The count is the raw hit count, so dropped non-profile hits still count toward the
        // fetched batch.
        return BatchSourceResponse(data, batch.next, batch.data.size, batch.totalCount)
    }
}
