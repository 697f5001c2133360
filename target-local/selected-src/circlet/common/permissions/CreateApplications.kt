package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateApplications : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.CreateApplications"),
    "Create applications"
), GlobalRight
