package circlet.client.api

enum class ProfileOrgRelation {
    MEMBER,
    GUEST,
    ANY
}
