package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditWorkingDays : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.EditWorkingDays"),
    "Edit working days"
), ProfileRight
