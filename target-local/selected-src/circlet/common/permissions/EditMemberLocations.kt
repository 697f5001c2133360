package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditMemberLocations : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditMemberLocations"),
    "Edit member locations"
), ProfileRight
