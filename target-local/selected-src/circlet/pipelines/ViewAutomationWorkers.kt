package circlet.pipelines

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.permissions.UniqueRightCode

object ViewAutomationWorkers : RightImpl(
    RightType.Global,
    UniqueRightCode("Automation.ViewWorkers"),
    "View automation workers"
), GlobalRight
