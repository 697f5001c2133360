package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteProfile : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.DeleteProfile"),
    "Delete profile"
), ProfileRight
