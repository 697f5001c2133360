package circlet.client.api

enum class ProfileOrgRelation {
    MEMBER,
    GUEST,
    ANY
}

/** Whether [profile] stands in the organization as [relation] says: a member, a guest (external), or either. */
fun matchOrgRelation(profile: TD_MemberProfile, relation: ProfileOrgRelation): Boolean = when (relation) {
    ProfileOrgRelation.MEMBER -> profile.external != true
    ProfileOrgRelation.GUEST -> profile.external == true
    ProfileOrgRelation.ANY -> true
}
