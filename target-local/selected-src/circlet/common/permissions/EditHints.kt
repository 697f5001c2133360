package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditHints : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditHints"),
    "Edit hints"
), GlobalRight
