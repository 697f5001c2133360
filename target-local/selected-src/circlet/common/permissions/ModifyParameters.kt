package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ModifyParameters : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ModifyParameters"),
    "Modify parameters"
), ProjectRight
