package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateSecrets : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CreateSecrets"),
    "Create secrets"
), ProjectRight
