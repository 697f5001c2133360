package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreatePermanentTokens : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.CreatePermanentTokens"),
    "Create permanent tokens"
), ProfileRight
