package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ReadDeployments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ReadDeployments"),
    "Read deployments"
), ProjectRight
