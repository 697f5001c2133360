package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewMemberMemberships : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewMemberMemberships"),
    "View member memberships"
), ProfileRight
