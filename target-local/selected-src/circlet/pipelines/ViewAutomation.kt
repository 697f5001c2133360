package circlet.pipelines

import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType
import circlet.platform.api.permissions.UniqueRightCode

object ViewAutomation : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewAutomation"),
    "View automation"
), ProjectRight
