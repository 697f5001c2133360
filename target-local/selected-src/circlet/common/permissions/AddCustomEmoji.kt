package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AddCustomEmoji : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AddCustomEmoji"),
    "Add custom emoji"
), GlobalRight
