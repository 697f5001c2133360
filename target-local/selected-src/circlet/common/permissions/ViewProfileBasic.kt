package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewProfileBasic : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewProfileBasic"),
    "View profile basic"
), ProfileRight
