package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteParameters : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.DeleteParameters"),
    "Delete parameters"
), ProjectRight
