package circlet.code

import circlet.client.api.ProjectKey

/**
 * A file of a project's repository at one revision.
 */
data class FileRevisionContentPath(
    override val projectKey: ProjectKey,
    override val repository: String,
    val revision: String,
    override val filePath: String
) : FileContentPath
