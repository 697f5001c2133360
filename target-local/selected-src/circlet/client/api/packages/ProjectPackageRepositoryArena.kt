package circlet.client.api.packages

import circlet.platform.api.Arena

object ProjectPackageRepositoryArena : Arena<ProjectPackageRepository> {
    override val prefix: String = "project-package-repository"
}
