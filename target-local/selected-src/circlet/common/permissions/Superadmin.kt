package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object Superadmin : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.Superadmin"),
    "Superadmin"
), GlobalRight
