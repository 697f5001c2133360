package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditLoggers : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditLoggers"),
    "Edit loggers"
), GlobalRight
