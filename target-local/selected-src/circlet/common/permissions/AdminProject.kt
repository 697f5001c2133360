package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AdminProject : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.AdminProject"),
    "Admin project"
), ProjectRight
