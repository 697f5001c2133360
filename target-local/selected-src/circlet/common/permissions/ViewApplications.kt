package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewApplications : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ViewApplications"),
    "View applications"
), GlobalRight
