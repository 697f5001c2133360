package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditOrganizationInfo : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditOrganizationInfo"),
    "Edit organization info"
), GlobalRight
