package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageResponsibilities : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ManageResponsibilities"),
    "Manage responsibilities"
), ProjectRight
