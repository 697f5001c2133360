package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewWorkingDays : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewWorkingDays"),
    "View working days"
), ProfileRight
