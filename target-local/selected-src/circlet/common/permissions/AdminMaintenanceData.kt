package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AdminMaintenanceData : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AdminMaintenanceData"),
    "Admin maintenance data"
), GlobalRight
