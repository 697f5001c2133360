package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAbsenceReason : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewAbsenceReason"),
    "View absence reason"
), ProfileRight
