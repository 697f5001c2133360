package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewDevEnvironmentSettings : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewDevEnvironmentSettings"),
    "View dev environment settings",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
