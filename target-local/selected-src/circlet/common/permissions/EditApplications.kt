package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditApplications : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.EditApplications"),
    "Edit applications"
), GlobalRight
