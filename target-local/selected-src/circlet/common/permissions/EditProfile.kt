package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditProfile : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditProfile"),
    "Edit profile"
), ProfileRight
