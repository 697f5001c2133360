package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object PublishArticles : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.PublishArticles"),
    "Publish articles"
), GlobalRight
