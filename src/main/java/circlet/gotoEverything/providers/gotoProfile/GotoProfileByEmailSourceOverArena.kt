/*
 * Searches profile e-mails held in the locally synced contacts arena and produces weighted, sorted
 * goto items. Contact records pass through an optional filter that removes the current user. Each
 * e-mail on a record is then scored with a matcher extended by profile context suffixes. Matching
 * e-mails are combined with the profile's location, membership and a starred flag from the stars
 * loader, and turned into GotoItems. Items with zero weight are dropped and the rest are ordered
 * with the default comparator.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileEmail
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.Property

class GotoProfileByEmailSourceOverArena(
    private val me: Property<TD_MemberProfile>,
    private val inChat: Boolean,
    private val userBadgeCache: UserStatusBadgeCache,
    lifetime: Lifetime,
    private val workspace: Workspace,
    override val section: SectionModel,
    telemetry: Telemetry?,
    private val gotoItemPrimaryActionText: String? = null,
    private val gotoItemSecondaryActionText: String? = null,
    private val excludeMe: Boolean = false,
) : BatchSourceOverArena<ProfileContactsRecord>(lifetime, workspace.client, ProfileContactsArena.prefix, false, telemetry, false),
    WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Provides the set of starred profile ids used by arenaItem, loading starred items of the
     * Profile kind along with the listed membership and location arenas.
     */
    private val starsLoader = BatchSourceStarsLoader(
        StarredItemKind.Profile,
        lifetime,
        workspace.client,
        telemetry,
        listOf(ProfileMembershipArena.prefix, ProfileLocationArena.prefix)
    )

    override suspend fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<ProfileContactsRecord>
    ): Sequence<GotoItem> {
        val timing = UserTiming.start("GotoContactSource.loadFromArena(${matcher.text})")
        val sequence = try {

            // The context suffixes let a pattern that also contains profile context terms still
            // match the e-mail text.
            val contextTerms = profileContextTerms
            val contextMatcher = matcher.withContextSuffixes(*contextTerms)

            // An ignored pattern yields an empty sequence without touching the records.
            if (matcher.shouldBeIgnored()) emptySequence()
            else records
                .filterNot {
                    // Unlike the server source, excludeMe defaults to false here. The check
                    // compares against workspace.me, not the me property.
                    excludeMe && it.id == workspace.me.value.id
                }
                .flatMap { contactRecord ->
                contactRecord.emails.mapNotNull {
                    // One item can come from each e-mail, so a contact with three matching
                    // addresses produces three entries.
                    arenaItem(contactRecord, it, contextMatcher, starsLoader.starred)
                }.asSequence()
            }.filter { it.weight > 0 }
        } finally {
            UserTiming.end(timing)
        }
        // Sequence operations are lazy. Filtering, scoring and sorting run only when the caller
        // iterates the result, which happens after the timing has ended.
        return sequence.sortedWith(gotoItemDefaultComparator)
    }

    /**
     * Returns null when the e-mail's match score is not positive. Otherwise it builds a Ref into
     * the people arena from the contact id and resolves location and membership through that Ref.
     */
    private fun arenaItem(
        contacts: ProfileContactsRecord,
        profileEmail: TD_ProfileEmail,
        profileMatcher: PatternMatcher,
        starred: Set<String>
    ) =
        profileMatcher
            .matchResult(profileEmail.email)
            .takeIf { it > 0 }
            ?.let { matchResult ->
                val profileRef = Ref<TD_MemberProfile>(contacts.id, PeopleArena.prefix, client.arena)
                // The starred flag is true only when the contact id appears in the loader's set;
                // the same match score also drives the item weight.
                GoToProfileEmailData(
                    matchResult,
                    profileEmail.email,
                    profileRef,
                    profileLocation(profileRef),
                    null,
                    profileMembership(profileRef),
                    starred.contains(contacts.id)
                ).asGotoItem(
                    profileDataWeight(matchResult, inChat),
                    userBadgeCache = userBadgeCache,
                    me = me.value,
                    section,
                    gotoItemPrimaryActionText,
                    gotoItemSecondaryActionText
                )
            }

}
