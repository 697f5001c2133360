package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditOAuthConsents : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditOAuthConsents"),
    "Edit o auth consents"
), ProfileRight
