package circlet.client.api.packages

import circlet.platform.api.Arena

object PackageRepositoryArena : Arena<PackageRepository> {
    override val prefix: String = "package-repository"
}
