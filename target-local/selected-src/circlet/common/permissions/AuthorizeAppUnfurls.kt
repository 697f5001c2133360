package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AuthorizeAppUnfurls : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.AuthorizeAppUnfurls"),
    "Authorize app unfurls"
), GlobalRight
