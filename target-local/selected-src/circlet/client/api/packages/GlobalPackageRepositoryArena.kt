package circlet.client.api.packages

import circlet.platform.api.Arena

object GlobalPackageRepositoryArena : Arena<GlobalPackageRepository> {
    override val prefix: String = "global-package-repository"
}
