package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewProject : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewProject"),
    "View project"
), ProjectRight
