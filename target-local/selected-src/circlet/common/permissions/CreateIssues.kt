package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object CreateIssues : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.CreateIssues"),
    "Create issues"
), ProjectRight
