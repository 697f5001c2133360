package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object StartAutomationExecution : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.StartAutomationExecution"),
    "Start automation execution"
), ProjectRight
