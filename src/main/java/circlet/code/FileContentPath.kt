/*
 * Identifies a repository file by project, repository and path. create returns a private data
 * class, so two created paths with equal fields compare equal.
 */
package circlet.code

import circlet.client.api.ProjectKey

/**
 * A file of a project's repository, by its path in the repository.
 */
interface FileContentPath {
    val projectKey: ProjectKey
    val repository: String
    val filePath: String

    companion object {
        fun create(projectKey: ProjectKey, repository: String, filePath: String): FileContentPath =
            RepositoryFilePath(projectKey, repository, filePath)
    }
}

private data class RepositoryFilePath(
    override val projectKey: ProjectKey,
    override val repository: String,
    override val filePath: String
) : FileContentPath
