package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewMaintenanceData : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewMaintenanceData"),
    "View maintenance data"
), GlobalRight
