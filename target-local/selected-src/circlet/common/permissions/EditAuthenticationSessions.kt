package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditAuthenticationSessions : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditAuthenticationSessions"),
    "Edit authentication sessions"
), ProfileRight
