package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageStickers : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageStickers"),
    "Manage stickers"
), GlobalRight
