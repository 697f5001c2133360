/*
 * Turns a filtered list of member profiles, each paired with an optional project participation,
 * into project principals tagged with a selector section. toPrincipal maps every item through
 * transform and takes the section from toPrincipalSection, so both functions decide together where
 * a profile is shown.
 */
package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ArenaManager
import runtime.x.XFilteredListState
import runtime.x.transform

/**
 * With the default asUserPrincipal, which returns null, every item falls back to a principal built
 * from a profile reference.
 */
fun XFilteredListState<out Pair<TD_MemberProfile, out ProjectTeamParticipation?>>.toPrincipal(arena: ArenaManager, asUserPrincipal: (TD_MemberProfile) -> CPrincipal? = { null }): XFilteredListState<ProjectPrincipal> {
    return transform { items, _ ->
        items.map { (memberProfile, participation) ->
            // Falls back to a principal built from a reference to the profile
            val principal: CPrincipal = asUserPrincipal(memberProfile) ?: Ref<TD_MemberProfile>(memberProfile.id, memberProfile.arenaId, arena).asUserPrincipal
            ProjectPrincipal(principal, toPrincipalSection(memberProfile, participation))
        }
    }
}

/**
 * The notAMember check runs first, so a deactivated profile lands in DEACTIVATED_ACCOUNT even if
 * its participation would give TEAM.
 */
fun toPrincipalSection(profile: TD_MemberProfile, participation: ProjectTeamParticipation?): ProjectPrincipalSelectorSection =
    when {
        profile.notAMember -> ProjectPrincipalSelectorSection.DEACTIVATED_ACCOUNT
        else -> when (participation) {
            // An external value of null counts the same as false, so the profile goes to OTHER.
            null -> if (profile.external == true) ProjectPrincipalSelectorSection.EXTERNAL else ProjectPrincipalSelectorSection.OTHER
            ProjectTeamParticipation.COLLABORATOR, ProjectTeamParticipation.ORG_MEMBER -> ProjectPrincipalSelectorSection.OTHER
            ProjectTeamParticipation.GUEST -> ProjectPrincipalSelectorSection.EXTERNAL
            else -> ProjectPrincipalSelectorSection.TEAM
        }
    }
