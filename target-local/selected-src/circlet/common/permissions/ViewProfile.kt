package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewProfile : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewProfile"),
    "View profile"
), ProfileRight
