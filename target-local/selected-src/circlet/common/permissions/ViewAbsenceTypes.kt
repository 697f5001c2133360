package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAbsenceTypes : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewAbsenceTypes"),
    "View absence types"
), GlobalRight
