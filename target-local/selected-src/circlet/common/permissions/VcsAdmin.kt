package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object VcsAdmin : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.VcsAdmin"),
    "Vcs admin",
    group = RightGroup.VcsRepositories,
    feature = ProjectFeature.REPOSITORIES
), ProjectRight
