package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditPastAbsences : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditPastAbsences"),
    "Edit past absences"
), ProfileRight
