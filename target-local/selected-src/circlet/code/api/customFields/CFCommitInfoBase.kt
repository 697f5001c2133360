package circlet.code.api.customFields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The commit a commit custom field holds, or only its hash when the reader may not see the commit.
 */
@ApiSerializable
sealed class CFCommitInfoBase {
    @ApiSerializable
    data class CFCommitInfo(val commit: CommitInfo) : CFCommitInfoBase()

    @ApiSerializable
    data class PermissionDenied(val commitHash: String) : CFCommitInfoBase()
}
