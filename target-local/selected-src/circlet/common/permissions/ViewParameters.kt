package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewParameters : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewParameters"),
    "View parameters"
), ProjectRight
