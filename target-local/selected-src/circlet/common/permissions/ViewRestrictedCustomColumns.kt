package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewRestrictedCustomColumns : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewRestrictedCustomColumns"),
    "View restricted custom columns"
), ProfileRight
