package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object StopAutomationExecution : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.StopAutomationExecution"),
    "Stop automation execution"
), ProjectRight
