package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAbsences : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ViewAbsences"),
    "View absences"
), ProfileRight
