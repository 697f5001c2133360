package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewExternalLinkPatterns : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewExternalLinkPatterns"),
    "View external link patterns"
), GlobalRight
