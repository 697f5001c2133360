package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewUsageData : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewUsageData"),
    "View usage data"
), GlobalRight
