package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object WriteDeployTargets : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.WriteDeployTargets"),
    "Write deploy targets"
), ProjectRight
