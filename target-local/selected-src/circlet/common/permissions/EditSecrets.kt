package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditSecrets : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.EditSecrets"),
    "Edit secrets"
), ProjectRight
