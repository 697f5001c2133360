package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object AdminAutomationExecution : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.AdminAutomationExecution"),
    "Admin automation execution"
), ProjectRight
