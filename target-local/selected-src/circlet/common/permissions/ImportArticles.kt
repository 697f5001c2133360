package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ImportArticles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ImportArticles"),
    "Import articles"
), GlobalRight
