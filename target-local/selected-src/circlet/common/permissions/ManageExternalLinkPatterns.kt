package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageExternalLinkPatterns : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ManageExternalLinkPatterns"),
    "Manage external link patterns"
), GlobalRight
