package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditAbsences : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditAbsences"),
    "Edit absences"
), ProfileRight
