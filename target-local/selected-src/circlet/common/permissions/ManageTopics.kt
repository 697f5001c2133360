package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ManageTopics : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.ManageTopics"),
    "Manage topics"
), ProjectRight
