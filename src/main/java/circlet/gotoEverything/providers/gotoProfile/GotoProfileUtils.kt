/*
 * Builds the go-to list items for member profiles, and the source list that produces them. Search
 * sources match a query against a profile's names and username with getProfileMatchResult, which
 * yields a score and the matched language or username. profileGotoItemWeight and profileDataWeight
 * turn that score into an integer weight by setting single bits. The asGotoItem overloads then
 * turn profile data into a GotoItem. They resolve profile, membership and location refs to build
 * the display text, secondary lines, local time and status badge. profileSources picks the search
 * sources from workspace feature flags.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.app.toStatusBadge
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.UserStatusBadge
import circlet.client.api.active
import circlet.client.api.fullname
import circlet.client.api.isActive
import circlet.client.api.isMe
import circlet.client.api.print
import circlet.common.goto_.withStar
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import circlet.platform.api.format
import circlet.platform.api.aNow
import circlet.platform.api.withZone
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import circlet.platform.metrics.Telemetry
import circlet.teams.getPreposition
import circlet.teams.rawPath
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.date.DateFormat
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import kotlin.math.max

/**
 * Builds an item directly from a profile ref. The same base weight goes into the data's match and
 * the item weight: the explicit weight, or MATCHES_WEIGHT ORed with match and passed through
 * withStar. For example, weight null and match 5 give withStar applied to 33554437. The item
 * weight then goes through profileDataWeight with inChat false, which adds no bit. With
 * withLocation false the location ref is null, so the item has no Location line and no local time.
 */
fun gotoProfileItem(
    profile: Ref<TD_MemberProfile>,
    workspace: Workspace,
    weight: Int? = null,
    section: SectionModel? = null,
    starred: Boolean = false,
    match: Int = 0,
    withLocation: Boolean = true
): GotoItem =
    GoToEverythingProfileData(
        match = weight ?: (MATCHES_WEIGHT or match).withStar(starred),
        profile = profile,
        location = if (withLocation) profileLocation(profile) else null,
        membership = profileMembership(profile),
        maxMatchedLanguageName = null,
        maxMatchedUsername = false,
        starred = starred
    ).asGotoItem(
        weight = profileDataWeight(weight ?: (MATCHES_WEIGHT or match).withStar(starred), inChat = false),
        preferredLanguage = workspace.preferredLanguage.value,
        userBadgeCache = workspace.userStatusBadgeCache,
        me = workspace.me.value,
        gotoItemPrimaryActionText = null,
        gotoItemSecondaryActionText = null,
        secondaryTextAttributes = ProfileSecondaryTextAttribute.values(),
        section = section
    )

/**
 * Only derives an extension ref to the profile's location record; nothing is resolved here, so
 * resolving it later may fail or return null.
 */
fun profileLocation(profileRef: Ref<TD_MemberProfile>): Ref<ProfileLocationsRecord> =
    profileRef.toExtensionRef(ProfileLocationsRecord::class)

/**
 * Uses the first active location in the record. It returns null when the record is null, when no
 * location is active, or when that location cannot be resolved.
 */
fun profileLocation(locationRecord: ProfileLocationsRecord?): String? {
    val locationRef = locationRecord?.locations?.firstOrNull { it.active() }?.location ?: return null
    val location = locationRef.resolveOrNull() ?: return null
    return location.locationLabel()
}

/**
 * Concatenates the slash-separated location path with the local-time suffix, which is empty when
 * no timezone is found on the path.
 */
fun TD_Location.locationLabel(): String = "${slashSeparatedPath()}${locationTime()}"

/**
 * Produces ", <hours and minutes> local time" for the current moment in the location's timezone,
 * or an empty string when there is none.
 */
private fun TD_Location.locationTime(): String {
    val timezone = locationTimezone()
    return timezone?.let {
        val format = aNow.withZone(it).format(DateFormat.HOURS_AND_MINUTES)
        ", $format local time"
    } ?: ""
}

// The first timezone found along the location's path
private fun TD_Location.locationTimezone(): ATimeZone? =
    rawPath()
        .map { it.timezone }
        .firstOrNull { it != null }
        ?.let { ATimeZone(it) }

/**
 * Like profileLocation, this builds a ref to the profile's membership record without resolving it.
 */
fun profileMembership(profileRef: Ref<TD_MemberProfile>): Ref<ProfileMembershipRecord> =
    profileRef.toExtensionRef(ProfileMembershipRecord::class)

/**
 * Display name in the preferred language. If the best name match was on a language-specific name
 * other than the preferred one, that name's printed form is appended in parentheses. When no
 * language matched and preferredLanguage is null, the first branch applies (null == null), so the
 * plain full name is returned.
 */
private fun profileMatchedText(preferredLanguage: String?, profile: GoToEverythingProfileData): String {
    val matchedLanguage = profile.maxMatchedLanguageName
    return when {
        matchedLanguage?.language?.id == preferredLanguage -> profile.profile.resolve().fullname(preferredLanguage)
        matchedLanguage?.name != null -> "${profile.profile.resolve().fullname(preferredLanguage)} (${matchedLanguage!!.name!!.print()})"
        else -> profile.profile.resolve().fullname(preferredLanguage)
    }
}

/**
 * Same rule as the GoToEverythingProfileData overload, for GoToProfileData.
 */
private fun profileMatchedText(preferredLanguage: String?, profile: GoToProfileData): String {
    val matchedLanguage = profile.maxMatchedLanguageName
    return when {
        matchedLanguage?.language?.id == preferredLanguage -> profile.profile.resolve().fullname(preferredLanguage)
        matchedLanguage?.name != null -> "${profile.profile.resolve().fullname(preferredLanguage)} (${matchedLanguage!!.name!!.print()})"
        else -> profile.profile.resolve().fullname(preferredLanguage)
    }
}

/**
 * Groups memberships by "role name + team preposition" in first-seen order, then joins each
 * group's team names. For example, two memberships with role Dev in teams A and B and one with
 * role Lead in C, all with preposition "in", give "Dev in A, B; Lead in C". A null list gives
 * null; an empty list gives "". Every team and role is resolved with resolve.
 */
fun profileDescription(memberships: List<TD_Membership>?): String? = memberships?.let {
    val groups = it.groupBy { m: TD_Membership ->
        "${m.role.resolve().name} ${m.team.resolve().getPreposition()}"
    }
    groups.entries.joinToString("; ") { (relation, teams) ->
        "$relation ${teams.joinToString(", ") { membership -> membership.team.resolve().name }}"
    }
}

/**
 * If the membership record cannot be resolved, memberships is null and the result is null.
 */
fun profileDescription(profileRef: Ref<TD_MemberProfile>): String? =
    profileMembership(profileRef).resolveOrNull()?.memberships.let(::profileDescription)

/**
 * Returns the cache's live status property for the profile id, so the item's badge can change
 * after the item is built.
 */
fun profileBadge(profile: TD_MemberProfile, userBadgeCache: UserStatusBadgeCache): Property<UserStatusBadge?> =
    userBadgeCache.getStatus(profile.id)

fun GoToProfileData.asGotoItem(
    weight: Int,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    section: SectionModel? = null,
    inMentions: Boolean = false,
    unread: Boolean = false,
    count: Int? = null
): GotoItem =
    profileMatchedText(preferredLanguage, this).let { matchedText ->
        GotoItem(
            key = profileContactKey(profile),
            weight = weight,
            text = matchedText + if (this.maxMatchedUsername && !inMentions) " @" + this.profile.resolve().username else "",
            details = GotoProfileSerializable(
                key = profileContactKey(this.profile),
                profile = this.profile.resolve(),
                starred = this.starred,
                details = this,
                localTime = localProfileTime(this.location)
            ),
            autocompleteText = if (this.maxMatchedUsername && inMentions) "@" + this.profile.resolve().username else null,
            icon = ChatIcon.Member(this.profile.resolve()),
            secondaryText = secondaryTextAttributes.mapNotNull {
                // Each attribute resolves its record with resolveOrNull, so a record that cannot
                // be resolved drops that line instead of failing.
                when (it) {
                    ProfileSecondaryTextAttribute.Description -> this.membership.resolveOrNull()?.let { record -> profileDescription(record.memberships) }
                    ProfileSecondaryTextAttribute.Location -> this.location?.resolveOrNull()?.let(::profileLocation)
                }
            },
            star = this.starred,
            count = count,
            status = profileBadge(this.profile.resolve(), userBadgeCache),
            hasUnread = unread,
            primaryActionText = gotoItemPrimaryActionText,
            secondaryActionText = gotoItemSecondaryActionText,
            section = section
        )
    }

/**
 * Same construction as the GoToProfileData overload, but unread state arrives as
 * hasUnread/unreadCount. The Description line is built only from memberships whose team and role
 * both resolve.
 */
fun GoToEverythingProfileData.asGotoItem(
    weight: Int,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values(),
    section: SectionModel? = null,
    inMentions: Boolean = false,
    hasUnread: Boolean = false,
    unreadCount: Int? = null
): GotoItem =
    profileMatchedText(preferredLanguage, this).let { matchedText ->
        GotoItem(
            key = profileContactKey(profile),
            weight = weight,
            text = matchedText + if (this.maxMatchedUsername && !inMentions) " @" + this.profile.resolve().username else "",
            details = GotoProfileSerializable(
                key = profileContactKey(this.profile),
                profile = this.profile.resolve(),
                starred = this.starred,
                details = this,
                localTime = localProfileTime(this.location)
            ),
            autocompleteText = if (this.maxMatchedUsername && inMentions) "@" + this.profile.resolve().username else null,
            icon = ChatIcon.Member(this.profile.resolve()),
            secondaryText = secondaryTextAttributes.mapNotNull {
                when (it) {
                    // Memberships whose team or role can't be resolved are left out
                    ProfileSecondaryTextAttribute.Description -> this.membership.resolveOrNull()?.let { record ->
                        profileDescription(record.memberships.filter { membership ->
                            membership.team.resolveOrNull() != null && membership.role.resolveOrNull() != null
                        })
                    }
                    ProfileSecondaryTextAttribute.Location -> this.location?.resolveOrNull()?.let(::profileLocation)
                }
            },
            star = this.starred,
            count = unreadCount,
            status = profileBadge(this.profile.resolve(), userBadgeCache),
            hasUnread = hasUnread,
            primaryActionText = gotoItemPrimaryActionText,
            secondaryActionText = gotoItemSecondaryActionText,
            section = section
        )
    }

/**
 * For an email match the text is the email itself, with no name or username. The secondary lines
 * are fixed: location first, then description. A null location ref passes null to profileLocation,
 * which yields no location line.
 */
fun GoToProfileEmailData.asGotoItem(
    weight: Int,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    section: SectionModel?,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?
): GotoItem =
    email.let { matchedText ->
        GotoItem(
            key = profileContactKey(profile),
            weight = weight,
            text = matchedText,
            details = GotoProfileSerializable(
                key = profileContactKey(this.profile),
                profile = this.profile.resolve(),
                starred = this.starred,
                details = this,
                localTime = localProfileTime(this@asGotoItem.location)
            ),
            icon = ChatIcon.Member(this.profile.resolve()),
            secondaryText = listOfNotNull(profileLocation(this.location?.resolve()), profileDescription(this.membership.resolve().memberships)),
            star = this.starred,
            status = profileBadge(this.profile.resolve(), userBadgeCache),
            primaryActionText = gotoItemPrimaryActionText,
            secondaryActionText = gotoItemSecondaryActionText,
            section = section
        )
    }

/**
 * Picks the location the same way as profileLocation (first active, resolved), but returns only
 * the time with no path or suffix; null when no timezone is found.
 */
private fun localProfileTime(locationRef: Ref<ProfileLocationsRecord>?): String? =
    locationRef?.resolveOrNull()?.locations?.firstOrNull { it.active() }?.location?.resolveOrNull()?.localTime()

/**
 * Bare hours-and-minutes in the location's zone, without the ", ... local time" wording used by
 * locationTime.
 */
private fun TD_Location.localTime(): String? =
    this.locationTimezone()?.let {
        aNow.withZone(it).format(DateFormat.HOURS_AND_MINUTES)
    }

/**
 * The weight constants are single bits: MATCHES 1 shl 25 = 33554432, CONTACTS 1 shl 18 = 262144,
 * RECENT 32, STARRED 16. In a numeric comparison, a set higher bit outweighs any combination of
 * lower bits.
 */
private const val MATCHES_WEIGHT: Int = 1 shl 25

private const val CONTACTS_WEIGHT: Int = 1 shl 18

private const val RECENT_WEIGHT: Int = 1 shl 5

private const val STARRED_WEIGHT: Int = 1 shl 4

// Base weight (matched or not) combined with status bits
@SuppressWarnings("MagicNumber")
fun profileGotoItemWeight(
    score: Int,
    starred: Boolean,
    starredTeamMember: Boolean,
    isActive: Boolean = true,
    thisIsMe: Boolean = false,
    inContext: Boolean = false,
    recent: Boolean = false,
    unread: Boolean = false
): Int {
    // A positive score selects the MATCHES bit; zero or a negative score falls back to CONTACTS.
    // So score 3 starts from 33554432, and score 0 from 262144.
    val entityWeight = MATCHES_WEIGHT.takeIf { score > 0 } ?: CONTACTS_WEIGHT
    // Flags are ORed onto the starred base and the raw score. Inactive adds 1 shl 30 (1073741824),
    // inContext adds 1 shl 28, and unread adds 1 shl 26; thisIsMe ORs in the constant shown.
    return entityWeight.withStar(starred) or score or
            (if (!isActive) 1 shl 30 else 0) or
            (if (thisIsMe) 672661506 else 0) or
            (if (inContext) 1 shl 28 else 0) or
            (if (starredTeamMember) STARRED_WEIGHT else 0) or
            (if (recent) RECENT_WEIGHT else 0) or
            (if (unread) 1 shl 26 else 0)
}

/**
 * Carries the best score (weight), the full name in the preferred language, the language whose
 * name won (null for the main name), and the username. The username is present only when it scored
 * above 2. maxMatchedUsername is true only when the username scored strictly above the best name.
 */
data class ProfileMatchResult(
    val weight: Int,
    val text: String,
    val matchedLanguage: TD_ProfileLanguage?,
    val matchedUsername: String?,
    val maxMatchedUsername: Boolean
) {
    /** The username under the name when the match was on it. */
    val secondaryText: List<String>? get() = matchedUsername?.let { listOf("@$it") }
}

/**
 * With an empty pattern and noneMatchesEmptyPattern set, nothing matches. Otherwise a result is
 * returned only when some name or the username scores above 0.
 */
fun getProfileMatchResult(profile: TD_MemberProfile, matcher: PatternMatcher, noneMatchesEmptyPattern: Boolean = true, preferredLanguage: String?): ProfileMatchResult? {
    if (matcher.isEmpty() && noneMatchesEmptyPattern) {
        return null
    }

    // Candidates are the main name paired with a null language, then each language entry that has
    // a name. Entries without a name are skipped.
    val fullNameMatchResults = mutableListOf(profile.name to null) +
            profile.languages.mapNotNull { it.name?.let { nam -> nam to it } }
    // The list always holds the main name, so maxByOrNull does not return null here. On ties the
    // first candidate wins, so the main name beats equal-scoring language names.
    val maxLangNameMatchResult = fullNameMatchResults.map {
        val fullNameMatchResult = getProfileNameMatch(matcher, it.first.firstName, it.first.lastName)
        Triple(fullNameMatchResult.first, fullNameMatchResult.second, it.second)
    }.maxByOrNull { it.first }!!

    val matchedUsername = matcher.matchResult(profile.username)

    // The username is reported only when its score exceeds 2.
    val maxMatchedUsername = matchedUsername > 2

    // Example: name score 5, username score 7 gives weight 7, matchedUsername set and
    // maxMatchedUsername true. Both scoring 5 gives weight 5 and matchedUsername set, but
    // maxMatchedUsername false.
    val maxResult = max(maxLangNameMatchResult.first, matchedUsername)

    if (maxResult > 0) {
        return ProfileMatchResult(
            weight = maxResult,
            text = profile.fullname(preferredLanguage),
            matchedLanguage = maxLangNameMatchResult.third,
            matchedUsername = if (maxMatchedUsername) profile.username else null,
            maxMatchedUsername = matchedUsername > maxLangNameMatchResult.first
        )
    }

    return null
}

/**
 * Scores the name in both "first last" and "last first" order and keeps the higher score. The
 * returned text is always "first last", whichever order matched.
 */
private fun getProfileNameMatch(matcher: PatternMatcher, firstName: String, lastName: String): Pair<Int, String> {
    val matchResult = listOf("$firstName $lastName", "$lastName $firstName").map {
        matcher.matchResult(it)
    }.maxByOrNull { it }!!

    return matchResult to "$firstName $lastName"
}

/**
 * Builds a ref from the profile's id and arenaId in the client's arena. A profile counts as
 * starred when its id is in the starred set. The same profileDataWeight value is used for both the
 * data's match and the item weight. A null match result leaves no language and no username flag.
 */
fun arenaItem(
    profile: TD_MemberProfile,
    profileMatchResult: ProfileMatchResult?,
    weight: Int,
    starred: Set<String>,
    client: KCircletClient,
    inChat: Boolean,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    me: TD_MemberProfile,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>,
    inMentions: Boolean,
    section: SectionModel? = null,
    hasUnread: Boolean = false,
    unreadCount: Int? = null
): GotoItem {
    val profileRef = Ref<TD_MemberProfile>(profile.id, profile.arenaId, client.arena)
    return GoToEverythingProfileData(
        match = profileDataWeight(weight, inChat),
        profile = profileRef,
        location = profileLocation(profileRef),
        membership = profileMembership(profileRef),
        maxMatchedLanguageName = profileMatchResult?.matchedLanguage,
        maxMatchedUsername = profileMatchResult?.maxMatchedUsername ?: false,
        starred = starred.contains(profile.id)
    ).asGotoItem(
        weight = profileDataWeight(weight, inChat),
        preferredLanguage = preferredLanguage,
        userBadgeCache = userBadgeCache,
        me = me,
        gotoItemPrimaryActionText = gotoItemPrimaryActionText,
        gotoItemSecondaryActionText = gotoItemSecondaryActionText,
        secondaryTextAttributes = secondaryTextAttributes,
        section = section,
        inMentions = inMentions,
        hasUnread = hasUnread,
        unreadCount = unreadCount
    )
}

/**
 * Sets bit 28 for chat results. For example, 5 with inChat gives 5 + 268435456 = 268435461;
 * without inChat it stays 5.
 */
fun profileDataWeight(matchResult: Int, inChat: Boolean): Int =
    matchResult or if (inChat) 1 shl 28 else 0b0000

/**
 * Extracts the profile only when the item's details are a GotoProfile; any other details pass
 * null, which leaves just the user's own status badge.
 */
fun profileBadgeVm(me: String, goto: GotoItem, userBadge: UserStatusBadge?): StatusBadge? = profileBadgeVm(me, (goto.details as? GotoProfile)?.profile, userBadge)

/**
 * Priority order: the "me" badge for the current user, then a deactivated badge for inactive
 * profiles, then the user's status badge converted. A null profile skips the first two.
 */
fun profileBadgeVm(me: String, profile: TD_MemberProfile?, userBadge: UserStatusBadge?): StatusBadge? =
    when {
        profile == null || !profile.isMe(me) -> null
        else -> StatusBadge(null, StatusColor.Me, "me", null)
    } ?: when {
        profile == null || profile.isActive -> null
        else -> {
            StatusBadge(
                CircletFontIconTypeface.QUIT_SMALL,
                StatusColor.Unavailable,
                "Deactivated account",
                null
            )
        }
    } ?: userBadge?.toStatusBadge()

/**
 * Reads the feature flag once at call time. When it is on, the primary action opens the profile
 * and the secondary opens the chat; otherwise the two are swapped.
 */
fun getProfilePrimarySecondaryActionText(workspace: Workspace): Pair<String, String> =
    if (workspace.featureFlags.isEnabled(AppFeatureFlag.PROFILE_PRIMARY_NAVIGATION).value) "Open profile" to "Open chat"
    else "Open chat" to "Open profile"

fun profileSources(
    lifetime: Lifetime,
    workspace: Workspace,
    telemetry: Telemetry?,
    section: SectionModel = SectionModel.default,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    gotoItemPrimaryActionText: String? = null,
    gotoItemSecondaryActionText: String? = null,
    ignoreEmptyQuery: Boolean = true,
    inChat: Boolean = false,
    starredIfEmpty: Boolean = false,
    inMentions: Boolean = false,
    searchEmails: Boolean = false,
    excludeMe: Boolean = false,
    orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
): List<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    // FTS-only implies FTS search and also turns off local arena search.
    val profileFTSOnlyEnabled = workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_FTS_ONLY).value
    val profileFTSSearchEnabled = workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_FTS).value || profileFTSOnlyEnabled
    val profilesLocalSearchEnabled =
        (workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_LOCALLY).value || workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_LOAD_ITEMS_FROM_ARENA_FIRST).value) &&
                !profileFTSOnlyEnabled
    // Email search over the arena requires both searchEmails and local profile search.
    val profileEmailLocalSearchEnabled = searchEmails && profilesLocalSearchEnabled && !profileFTSOnlyEnabled

    val arena = if (profilesLocalSearchEnabled) {
        GotoProfileSourceOverArena(lifetime, workspace, preferredLanguage, section, gotoItemPrimaryActionText, gotoItemSecondaryActionText, ignoreEmptyQuery, starredIfEmpty, inChat, userBadgeCache, inMentions, excludeMe, secondaryTextAttributes, orgRelation, telemetry)
    } else {
        null
    }
    // The server name source and the email server source exist only while FTS is off, so FTS
    // replaces both.
    val server = if (!profileFTSSearchEnabled) {
        GotoProfileServerSource(lifetime, workspace, preferredLanguage, userBadgeCache, section, gotoItemPrimaryActionText, gotoItemSecondaryActionText, ignoreEmptyQuery, starredIfEmpty, inChat, secondaryTextAttributes, inMentions, excludeMe, orgRelation)
    } else {
        null
    }
    // Unlike the other sources, this one is built with named arguments and without
    // preferredLanguage or the primary action text.
    val emailArena = if (profileEmailLocalSearchEnabled) {
        GotoProfileByEmailSourceOverArena(
            me = workspace.me,
            inChat = inChat,
            userBadgeCache = userBadgeCache,
            lifetime = lifetime,
            workspace = workspace,
            section = section,
            telemetry = telemetry,
            gotoItemSecondaryActionText = gotoItemSecondaryActionText,
            excludeMe = excludeMe
        )
    } else {
        null
    }
    val emailServer = if (searchEmails && !profileFTSSearchEnabled) {
        GotoProfileByEmailServerSource(lifetime, workspace, inChat, workspace.me, section, gotoItemPrimaryActionText, gotoItemSecondaryActionText, userBadgeCache, excludeMe)
    } else {
        null
    }
    val fts = if (profileFTSSearchEnabled) {
        GotoProfileFTSServerSource(lifetime, workspace, preferredLanguage, section, userBadgeCache, gotoItemPrimaryActionText, gotoItemSecondaryActionText, ignoreEmptyQuery, starredIfEmpty, inChat, secondaryTextAttributes, inMentions, excludeMe, orgRelation)
    } else {
        null
    }
    // The order is fixed: arena, server, email arena, email server, FTS, with absent sources
    // dropped. With no flags set and searchEmails false, the list holds only the server source.
    return listOfNotNull(arena, server, emailArena, emailServer, fts)
}

/** Words that name a profile in a query ("ann member"), matched as context suffixes. */
val profileContextTerms: Array<String> = arrayOf("profile", "member", "people", "user")
