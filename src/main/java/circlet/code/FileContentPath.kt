package circlet.code

import circlet.client.api.ProjectKey

/**
 * A file of a project's repository, by its path in the repository.
 */
data class FileContentPath(val projectKey: ProjectKey, val repository: String, val filePath: String) {
    companion object {
        fun create(projectKey: ProjectKey, repository: String, filePath: String): FileContentPath =
            FileContentPath(projectKey, repository, filePath)
    }
}
