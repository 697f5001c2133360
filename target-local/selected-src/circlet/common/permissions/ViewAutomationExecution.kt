package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAutomationExecution : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewAutomationExecution"),
    "View automation execution"
), ProjectRight
