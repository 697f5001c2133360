package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewDevEnvironmentsInProject : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewDevEnvironmentsInProject"),
    "View dev environments in project",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
