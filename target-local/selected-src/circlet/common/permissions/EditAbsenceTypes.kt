package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditAbsenceTypes : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditAbsenceTypes"),
    "Edit absence types"
), GlobalRight
