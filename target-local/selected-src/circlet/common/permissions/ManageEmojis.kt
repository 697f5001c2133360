package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageEmojis : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageEmojis"),
    "Manage emojis"
), GlobalRight
