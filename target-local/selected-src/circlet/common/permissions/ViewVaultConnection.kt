package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewVaultConnection : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewVaultConnection"),
    "View vault connection"
), ProjectRight
