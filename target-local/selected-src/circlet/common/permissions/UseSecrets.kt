package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object UseSecrets : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.UseSecrets"),
    "Use secrets"
), ProjectRight
