package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewOrganizationInfo : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewOrganizationInfo"),
    "View organization info"
), GlobalRight
