package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteVaultConnection : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.DeleteVaultConnection"),
    "Delete vault connection"
), ProjectRight
