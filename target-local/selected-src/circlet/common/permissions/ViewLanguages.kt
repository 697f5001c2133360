package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewLanguages : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewLanguages"),
    "View languages"
), ProfileRight
