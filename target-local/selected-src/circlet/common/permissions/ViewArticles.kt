package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewArticles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewArticles"),
    "View articles"
), GlobalRight
