/*
 * Turns a member-profile search hit into ranked search and goto entries. Ranking and the goto item
 * both run the query, extended with profile context suffixes, through getProfileMatchResult in the
 * workspace's preferred language. The full-text item shows the name with a status badge, then the
 * membership description and active location, then raw snippets. Starred flags are always passed
 * as false here.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.Navigator
import circlet.client.api.ProfileHitDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.fullName
import circlet.client.api.isActive
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoProfile.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.profileContextTerms
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.gotoEverything.providers.gotoProfile.locationLabel
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.gotoEverything.providers.gotoProfile.profileDescription
import circlet.gotoEverything.providers.gotoProfile.profileGotoItemWeight
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

class ProfileSearchItemMapper(
    private val profile: TD_MemberProfile,
    private val workspace: Workspace,
    private val profileHit: EntityHit,
    private val profileHitDetails: ProfileHitDetails
) : AdvancedSearchItemMapper {

    override val title: String
        get() = profile.name.fullName()

    /**
     * With no profile match the base weight is 0, and profileGotoItemWeight still adjusts it for
     * activity and the self case.
     */
    override fun weight(matcher: PatternMatcher): Int {
        val profileMatcher = matcher.withContextSuffixes(*profileContextTerms)
        val preferredLanguage = workspace.preferredLanguage.value
        val profileMatchResult = getProfileMatchResult(profile, profileMatcher, false, preferredLanguage)
        val baseWeight = profileMatchResult?.weight ?: 0
        // thisIsMe holds only when the query is exactly "me", ignoring case, and the profile is
        // the current workspace member.
        return profileGotoItemWeight(
            baseWeight,
            starred = false,
            starredTeamMember = false,
            isActive = profile.isActive,
            thisIsMe = matcher.text.equals("me", ignoreCase = true) &&
                    workspace.meID == profile.id
        )
    }

    /**
     * Match order is title with badge, then description and location as secondary lines, then
     * snippets as "propertyName: snippet". Description and location are dropped when they are null
     * or empty, so a profile with neither shows only title and snippets.
     */
    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem = FTSItem(
        profileHit.key, weight, profileHit.score,
        FTSItemIcon(ChatIcon.Member(profile), isRound = true),
        Navigator.m.member(profile.username),
        matches = listOf(SearchHitMatch(profileHit.title, SearchHitMatchType.Title, badge = profileBadge(profile, workspace.userStatusBadgeCache))) +
                listOf(getProfileDescription(profileHitDetails), getProfileLocation(profileHitDetails))
                    .filterNotNull()
                    .filter { it.isNotEmpty() }
                    .map { SearchHitMatch(it, SearchHitMatchType.Secondary) } +
                profileHit.snippets.map {
            SearchHitMatch(text = "${it.propertyName}: ${it.snippet}", SearchHitMatchType.Regular)
        }
    )

    /**
     * Repeats the match computation from weight to get the matched language and username flag for
     * the goto data. The passed-in weight becomes the item's match value. If nothing matched, the
     * language is null and maxMatchedUsername defaults to false.
     */
    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem {
        val profileMatcher = matcher.withContextSuffixes(*profileContextTerms)
        val preferredLanguage = workspace.preferredLanguage.value
        val profileMatchResult = getProfileMatchResult(profile, profileMatcher, false, preferredLanguage)
        val (primaryActionText, secondaryActionText) = getProfilePrimarySecondaryActionText(workspace)

        val gotoProfileData = GoToEverythingProfileData(
            match = weight,
            profile = profileHitDetails.ref,
            location = profileHitDetails.locationsRef,
            membership = profileHitDetails.membershipRef,
            maxMatchedLanguageName = profileMatchResult?.matchedLanguage,
            maxMatchedUsername = profileMatchResult?.maxMatchedUsername ?: false,
            starred = false
        )

        return gotoProfileData.asGotoItem(
            weight,
            preferredLanguage,
            workspace.userStatusBadgeCache,
            workspace.me.value,
            primaryActionText,
            secondaryActionText,
            ProfileSecondaryTextAttribute.values(),
            section,
            false
        )
    }

    /**
     * Resolves the membership ref and formats its memberships into one description string.
     */
    private fun getProfileDescription(profileHitDetails: ProfileHitDetails) : String? {
        val memberships = resolve(profileHitDetails.membershipRef).memberships
        return profileDescription(memberships)
    }

    private fun getProfileLocation(profileHitDetails: ProfileHitDetails): String? {
        // Returns null when the hit has no locations ref or no location is active. Otherwise it
        // resolves the first active entry's location.
        val tdLocation = resolve(profileHitDetails.locationsRef ?: return null).locations.firstOrNull { it.active() }?.location?.let { resolve(it) }
        return tdLocation?.locationLabel()
    }
}
