package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object SetUpTwoFactorAuthentication : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.SetUpTwoFactorAuthentication"),
    "Set up two factor authentication"
), ProfileRight
