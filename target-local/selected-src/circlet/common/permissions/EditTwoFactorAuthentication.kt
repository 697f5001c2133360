package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditTwoFactorAuthentication : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditTwoFactorAuthentication"),
    "Edit two factor authentication"
), ProfileRight
