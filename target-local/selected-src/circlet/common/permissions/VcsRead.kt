package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object VcsRead : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.VcsRead"),
    "Vcs read",
    group = RightGroup.VcsRepositories,
    feature = ProjectFeature.REPOSITORIES
), ProjectRight
