package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewDevEnvironmentInternals : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewDevEnvironmentInternals"),
    "View dev environment internals",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
