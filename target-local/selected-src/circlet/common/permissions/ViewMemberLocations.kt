package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewMemberLocations : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewMemberLocations"),
    "View member locations"
), ProfileRight
