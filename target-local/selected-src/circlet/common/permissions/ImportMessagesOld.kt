package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ImportMessagesOld : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ImportMessagesOld"),
    "Import messages old"
), GlobalRight
