package circlet.client.api

import circlet.platform.api.Arena

object RepositoryCommitArena : Arena<RepositoryCommitRecord> {
    override val prefix: String = "repository-commit"
}
