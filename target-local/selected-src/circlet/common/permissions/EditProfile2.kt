package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditProfile2 : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditProfile2"),
    "Edit profile2"
), ProfileRight
