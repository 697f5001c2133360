package circlet.pipelines

import circlet.common.permissions.GlobalRight
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.permissions.UniqueRightCode

object AttachWorkersToAutomationComputePools : RightImpl(
    RightType.Global,
    UniqueRightCode("Automation.AttachWorkersToComputePools"),
    "Attach workers to compute pools"
), GlobalRight
