package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object VcsWrite : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.VcsWrite"),
    "Vcs write",
    group = RightGroup.VcsRepositories,
    feature = ProjectFeature.REPOSITORIES
), ProjectRight
