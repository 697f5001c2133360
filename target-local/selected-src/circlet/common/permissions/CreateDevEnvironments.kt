package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateDevEnvironments : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CreateDevEnvironments"),
    "Create dev environments",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
