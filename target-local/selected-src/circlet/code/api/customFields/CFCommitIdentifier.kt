package circlet.code.api.customFields

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * A commit named by a commit custom field's input: by its hash alone, or by project, repository and hash.
 */
@ApiSerializable
sealed class CFCommitIdentifier {
    @ApiSerializable
    data class CommitHash(val commitHash: String) : CFCommitIdentifier()

    @ApiSerializable
    data class Full(val project: ProjectIdentifier, val repository: String, val commitHash: String) : CFCommitIdentifier()
}
