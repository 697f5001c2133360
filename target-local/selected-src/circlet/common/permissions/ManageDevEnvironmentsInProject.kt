package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageDevEnvironmentsInProject : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ManageDevEnvironmentsInProject"),
    "Manage dev environments in project",
    group = RightGroup.DevEnvironments,
    feature = ProjectFeature.DEV_ENVIRONMENTS
), ProjectRight
