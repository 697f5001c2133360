package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ApproveAbsences : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.ApproveAbsences"),
    "Approve absences"
), ProfileRight
