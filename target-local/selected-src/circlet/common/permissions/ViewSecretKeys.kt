package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewSecretKeys : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ViewSecretKeys"),
    "View secret keys"
), ProjectRight
