package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewCustomEmojiList : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewCustomEmojiList"),
    "View custom emoji list"
), GlobalRight
