/*
 * Turns a profile and its optional match result into a goto item, scoring it from match weight,
 * personal and team stars, activity, self, chat context and recent-profile data, then having the
 * source build the item.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.isActive
import circlet.gotoEverything.GotoItem

internal class ProfileToGotoItem(private val includeMe : Boolean,
                                private val me: TD_MemberProfile,
                                private val recentProfiles: Map<String, Pair<Boolean, Int>>,
                                private val starred: Set<String>,
                                private val source: GotoProfileSourceOverArena) : (Pair<TD_MemberProfile, ProfileMatchResult?>) -> GotoItem {
    override fun invoke(pair: Pair<TD_MemberProfile, ProfileMatchResult?>): GotoItem {
        val (profile, matchResult) = pair
        val matchResultWeight = matchResult?.weight ?: 0

        // The current user is flagged only when it matched the query or includeMe is set, so an
        // unmatched self stays unflagged by default.
        val isMe = (matchResultWeight > 0 || includeMe) && profile.id == me.id
        // A profile absent from recentProfiles gives null for both values, so isUpdated != null
        // tells recent profiles apart from the rest.
        val (isUpdated, unreadTotal) = recentProfiles[profile.id] ?: (null to null)

        val gotoWeight = profileGotoItemWeight(
            matchResultWeight,
            starred.contains(profile.id),
            profile.id in source.starredTeamMembers.value,
            profile.isActive,
            isMe, source.inChat,
            isUpdated != null, isUpdated ?: false
        )

        return source.arenaItem(
            profile, matchResult,
            gotoWeight, starred, isUpdated ?: false,
            unreadTotal
        )
    }
}
