package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteApplications : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.DeleteApplications"),
    "Delete applications"
), GlobalRight
