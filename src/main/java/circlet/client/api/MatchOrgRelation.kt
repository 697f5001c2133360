/*
 * Matches a profile against an organization relation by its external flag alone.
 */
package circlet.client.api

/** Whether [profile] stands in the organization as [relation] asks: a guest is an external member. */
fun matchOrgRelation(profile: TD_MemberProfile, relation: ProfileOrgRelation): Boolean = when (relation) {
    ProfileOrgRelation.ANY -> true
    // Any value but true counts as a member.
    ProfileOrgRelation.MEMBER -> profile.external != true
    ProfileOrgRelation.GUEST -> profile.external == true
}
