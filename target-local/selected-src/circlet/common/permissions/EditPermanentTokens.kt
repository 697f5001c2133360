package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditPermanentTokens : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditPermanentTokens"),
    "Edit permanent tokens"
), ProfileRight
