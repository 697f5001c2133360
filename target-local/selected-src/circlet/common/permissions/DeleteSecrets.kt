package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DeleteSecrets : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.DeleteSecrets"),
    "Delete secrets"
), ProjectRight
