/*
 * Builds the people results for go-to search from the member-profile arena, in the form of
 * weighted, sorted go-to items. The base arena source calls loadFromArena with the profile
 * records, and that call adds the starred ids from the stars loader. Each profile then passes
 * through a query match, a ViewProfile permission check, an org-relation filter and weighting, and
 * is turned into an item through arenaItem. Recent direct chats, read from the user's
 * chat-contacts arena, raise a profile's weight and add unread data to its item. The source counts
 * as ready only when the base arena, the membership and location arenas, the starred team members
 * and the chat-contacts arena are all ready.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.batchSource.ensureArena
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.isActive
import circlet.common.star.StarredItemKind
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.matchOrgRelation
import circlet.common.permissions.ViewProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.records
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.ui

open class GotoProfileSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    val preferredLanguage: String,
    override val section: SectionModel = SectionModel.default,
    private val gotoItemPrimaryActionText: String? = null,
    private val gotoItemSecondaryActionText: String? = null,
    private val ignoreEmptyQuery: Boolean,
    private val starredIfEmpty: Boolean = false,
    internal val inChat: Boolean = false,
    private val userBadgeCache: UserStatusBadgeCache,
    private val inMentions: Boolean = false,
    private val excludeMe: Boolean = false,
    private val secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    private val orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
    telemetry: Telemetry?
) : BatchSourceOverArena<TD_MemberProfile>(
    lifetime,
    workspace.client,
    PeopleArena.prefix,
    false,
    telemetry,
    false
), WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Loads the ids of profiles the user has starred; its current set is what loadFromArena uses
     * for the starred flag and weight.
     */
    private val starsLoader = BatchSourceStarsLoader(StarredItemKind.Profile, lifetime, workspace.client, telemetry)

    override val local: Boolean
        get() = true

    /**
     * A separate starred set from the workspace star model; foundProfile reads it alongside the
     * loader's set when computing weight.
     */
    internal val starredTeamMembers: MutableProperty<Set<String>>
        get() = workspace.starVm.starredTeamMembers

    override suspend fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>
    ): Sequence<GotoItem> {
        // Passes a snapshot of the loader's starred ids, so a later change to the stars is only
        // seen on the next load.
        return loadFromArena(lifetime, matcher, records, starsLoader.starred)
    }

    open fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> = UserTiming.event("GotoProfileSourceOverArena.loadFromArenaWithStars(${matcher.text})") {
        // Queries that begin with "/" or "#" never return people.
        if (matcher.text.startsWith("/") || matcher.text.startsWith("#")) return@event emptySequence()

        // Returns nothing in two cases: a query whose text yields no usable pattern, or an empty
        // query when empty queries are ignored and starred-only mode is off.
        if (matcher.isEmpty() && matcher.text.isNotEmpty() ||
            matcher.isEmpty() && ignoreEmptyQuery && !starredIfEmpty
        ) {
            return@event emptySequence()
        }

        // Typing exactly "me", in any letter case, pins the current user first unless excludeMe is
        // set.
        val shouldAddMe = !excludeMe && matcher.text.compareTo("me", ignoreCase = true) == 0
        val me = workspace.me.value
        val profileMatcher = matcher.withContextSuffixes(*profileContextTerms)
        // An empty query with starredIfEmpty turns on starred-only mode, so only starred profiles
        // are listed, without needing a match.
        val showStarredItemsOnly = matcher.isEmpty() && starredIfEmpty

        // Keeps the 20 most recent P2P chats, where a chat with no last message sorts as time 0.
        // The map stays empty while the chat-contacts arena is still null, and a missing unread
        // status maps to (false, null).
        val p2pChannelType = ChannelTypeP2P().prefix()
        // Recent direct-chat contacts, keyed by profile id, with their unread flag and counter
        val recentProfiles = chatContactsArena.value?.allRecords<ChatContactRecord>()
            ?.filter { it.channelType == p2pChannelType && it.details is ChatContactDetails.Profile }
            ?.sortedByDescending { it.lastMessage?.time ?: 0 }
            ?.take(20)
            ?.map { rec -> Pair(rec.details as ChatContactDetails.Profile, rec.unreadStatus) }
            ?.associate { it.first.user.id to Pair(it.second?.unread ?: false, it.second?.counter) }
            .orEmpty()

        val allProfiles = when {
            // Drops the current user from the records when it is pinned, so it is not listed
            // twice.
            shouldAddMe -> records.filterNot { it == me }
            else -> records
        }

        // The sequence is lazy, so each filter runs once per profile in the order written, and
        // foundProfile sees only profiles that passed the query, permission and org checks. The
        // permission cell is read untracked, so this pass does not subscribe to permission
        // changes.
        val memberProfiles = allProfiles
            .filterNot { excludeMe && it.id == me.id }
            .filter { matchesQuery(it, matcher) }
            .filter { workspace.permissions.hasPermission(it, ViewProfile)(CellTracker.untrack) }
            .filter { matchOrgRelation(it, orgRelation) }
            .mapNotNull {
                foundProfile(
                    it,
                    profileMatcher,
                    this,
                    recentProfiles.containsKey(it.id),
                    showStarredItemsOnly,
                    starred
                )
            }
            .map { (weight, match, profile) ->
                val (hasUnread, counter) = recentProfiles[profile.id] ?: Pair<Boolean, Int?>(
                    false,
                    null
                )
                // A profile with no recent chat gets no unread mark and a null counter.
                arenaItem(profile, match, weight = weight, starred, hasUnread, counter)
            }

        // The pinned user has no match result, no starred set and a fixed weight, and it is then
        // sorted together with the other items by the default go-to comparator.
        when (shouldAddMe) {
            true -> sequenceOf(
                arenaItem(me, profileMatchResult = null, weight = profileGotoItemWeight(0x8180002, false, true, true, true, inChat), emptySet(), false, null)
            ) + memberProfiles
            else -> memberProfiles
        }
            .sortedWith(gotoItemDefaultComparator)
    }

    /**
     * Connects an arena through the shared helper and fires updated each time it changes, so the
     * source reloads its items.
     */
    private suspend fun ensureArena(id: String, trace: String = "GotoProfileSourceOverArena"): ClientArena {
        return ensureArena(id, client, lifetime, loadFully, true, trace) {
            updated.fire()
        }
    }

    /**
     * Set to true by profileSourceSubscription once both extra arenas have connected, and never
     * set back.
     */
    private val additionalArenasLoaded = mutableProperty(false)

    /**
     * Starts as null and then holds the chat-contacts arena for the user who is current when this
     * source is built; until it is set, recentProfiles is empty.
     */
    private val chatContactsArena: MutableProperty<ClientArena?> = mapInit<ClientArena?>(null) {
        ensureArena(
            id(ChatContactsArena, workspace.me.value.id),
            client,
            lifetime,
            false,
            false,
            "GotoProfileSourceOverArena",
            null
        )
    }

    /**
     * Ready becomes true only when all four inputs are true. While the chat-contacts arena is
     * null, a false property stands in for its readiness.
     */
    override val ready: Property<Boolean> = map(
        super.ready,
        additionalArenasLoaded,
        workspace.starVm.starredTeamMembersReady,
        flatMap(chatContactsArena) { it?.ready ?: mutableProperty(false) }
    ) { superReady, additionalArenasLoaded, starredTeamMembersReady, chatContactsArenaReady ->
        superReady && additionalArenasLoaded && starredTeamMembersReady && chatContactsArenaReady
    }

    init {
        // Runs the arena setup on the ui dispatcher, tied to this source's lifetime.
        lifetime.launch(ui) {
            profileSourceSubscription(telemetry)
        }
    }

    /** Connects the membership and location arenas the items show; the source is ready only after them. */
    private suspend fun profileSourceSubscription(telemetry: Telemetry?) {
        ensureArena(ProfileMembershipArena.prefix)
        ensureArena(ProfileLocationArena.prefix)
        additionalArenasLoaded.value = true
    }

    /** Whether [profile] can match [matcher] at all (an empty query matches every profile). */
    private fun matchesQuery(profile: TD_MemberProfile, matcher: PatternMatcher): Boolean =
        matcher.isEmpty() || getProfileMatchResult(profile, matcher.withContextSuffixes(*profileContextTerms), true, preferredLanguage) != null

    /**
     * The weight, match and profile of a found profile; null when it does not match, or when only starred profiles
     * are shown and it is not starred.
     */
    private fun foundProfile(
        profile: TD_MemberProfile,
        matcher: PatternMatcher,
        source: GotoProfileSourceOverArena,
        recent: Boolean,
        starredOnly: Boolean,
        starred: Set<String>
    ): Triple<Int, ProfileMatchResult?, TD_MemberProfile>? {
        // In starred-only mode a profile that is not starred is dropped before any matching is
        // done.
        val isStarred = profile.id in starred
        if (starredOnly && !isStarred) return null
        // In starred-only mode a failed match still keeps the profile, with a null match and a
        // base weight of 0. For example, an empty query with starredIfEmpty lists each starred
        // profile, weighted only by its stars, activity, self and recent flags.
        val match = getProfileMatchResult(profile, matcher, !starredOnly, source.preferredLanguage)
        if (match == null && !starredOnly) return null
        val weight = profileGotoItemWeight(
            match?.weight ?: 0, isStarred, profile.id in source.starredTeamMembers.value, profile.isActive,
            profile.id == workspace.me.value.id, source.inChat, recent
        )
        return Triple(weight, match, profile)
    }

    /**
     * Adds this source's settings and the current user, read at call time, to the shared item
     * builder. The given starred set is passed through as its starred argument.
     */
    internal fun arenaItem(
        profile: TD_MemberProfile,
        profileMatchResult: ProfileMatchResult?,
        weight: Int,
        starredTeamMembers: Set<String>,
        hasUnread: Boolean,
        unreadCount: Int?
    ): GotoItem = arenaItem(
        profile = profile,
        profileMatchResult = profileMatchResult,
        weight = weight,
        starred = starredTeamMembers,
        client = client,
        inChat = inChat,
        preferredLanguage = preferredLanguage,
        userBadgeCache = userBadgeCache,
        me = workspace.me.value,
        gotoItemPrimaryActionText = gotoItemPrimaryActionText,
        gotoItemSecondaryActionText = gotoItemSecondaryActionText,
        secondaryTextAttributes = secondaryTextAttributes,
        inMentions = inMentions,
        section = section,
        hasUnread = hasUnread,
        unreadCount = unreadCount
    )
}
