package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object UnpublishArticles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.UnpublishArticles"),
    "Unpublish articles"
), GlobalRight
