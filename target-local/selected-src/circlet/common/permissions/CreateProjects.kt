package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateProjects : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.CreateProjects"),
    "Create projects"
), GlobalRight
