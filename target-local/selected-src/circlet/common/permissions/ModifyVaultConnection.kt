package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ModifyVaultConnection : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ModifyVaultConnection"),
    "Modify vault connection"
), ProjectRight
