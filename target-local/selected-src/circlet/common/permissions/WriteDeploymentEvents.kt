package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object WriteDeploymentEvents : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.WriteDeploymentEvents"),
    "Write deployment events"
), ProjectRight
