package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewPrivateCustomColumns : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewPrivateCustomColumns"),
    "View private custom columns"
), ProfileRight
