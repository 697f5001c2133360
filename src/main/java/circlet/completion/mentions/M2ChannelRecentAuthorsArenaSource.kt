/*
 * Builds mention-completion candidates from a channel's arena of member profiles. loadFromArena
 * keeps the profiles with the highest ids and drops the current user and any profile the typed
 * pattern fails to match. It turns each remaining profile into a GotoItem with a badge from
 * UserStatusBadgeCache, and wraps the pass in a UserTiming mark.
 */
package circlet.completion.mentions

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fullname
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.Property

/**
 * The arena name is built from channelId, so each channel reads its own "m2-items_" arena.
 */
class M2ChannelRecentAuthorsArenaSource(
    lifetime: Lifetime,
    client: KCircletClient,
    val channelId: String,
    val preferredLanguage: String,
    val me: Property<TD_MemberProfile>,
    val userBadgeCache: UserStatusBadgeCache
) : BatchSourceOverArena<TD_MemberProfile>(
    lifetime,
    client,
    "m2-items_$channelId",
    false,
    null,
    false
) {
    override val ignorable: Boolean
        get() = false

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_MemberProfile>): Sequence<GotoItem> {
        val mark = UserTiming.start("M2ChannelRecentAuthorsArenaSource.load(${matcher.text})")
        return records
            .sortedByDescending { it.id }
            .take(5)
            .mapNotNull { it }
            .distinct()
            .mapNotNull { profile ->
                if (profile.id == me.value.id) return@mapNotNull null
                val matchResult = getProfileMatchResult(profile, matcher, false, preferredLanguage)
                // With an empty pattern an unmatched profile is still kept, shown under its full
                // name in preferredLanguage with weight exactly 1 shl 28.
                if (matchResult == null && matcher.isNotEmpty()) return@mapNotNull null
                val profileBadge = profileBadge(profile, userBadgeCache)
                // Weight ORs bit 28 (268435456) onto the match weight, so weight 40 gives
                // 268435496. The subscriber source uses bit 27, so these items weigh more as long
                // as match weights stay below 2^27.
                GotoItem(
                    profileContactKey(profile),
                    (1 shl 28) or (matchResult?.weight ?: 0),
                    matchResult?.text ?: profile.fullname(preferredLanguage),
                    GotoProfile(profile, false),
                    ChatIcon.Member(profile),
                    secondaryText = matchResult?.secondaryText,
                    status = profileBadge
                )
            }.also {
                // Kotlin sequences are lazy, so the mark ends once the pipeline object is built
                // and before its sorting and mapping steps run.
                UserTiming.end(mark)
            }
    }
}
