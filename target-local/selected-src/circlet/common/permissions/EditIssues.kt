package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object EditIssues : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.EditIssues"),
    "Edit issues"
), ProjectRight
