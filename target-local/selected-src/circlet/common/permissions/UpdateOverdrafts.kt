package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object UpdateOverdrafts : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.UpdateOverdrafts"),
    "Update overdrafts"
), GlobalRight
