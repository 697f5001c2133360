package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditDevEnvironmentSettings : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.EditDevEnvironmentSettings"),
    "Edit dev environment settings",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
