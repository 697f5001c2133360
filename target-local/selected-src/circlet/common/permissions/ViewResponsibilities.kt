package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewResponsibilities : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewResponsibilities"),
    "View responsibilities"
), ProjectRight
