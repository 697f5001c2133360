package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ListPrivateProjects : RightImpl(
    RightType.Global,
    UniqueRightCode("Global.ListPrivateProjects"),
    "List private projects"
), GlobalRight
