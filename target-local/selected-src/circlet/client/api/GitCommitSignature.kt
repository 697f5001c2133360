package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server found out about a commit's signature.
 */
@ApiSerializable
sealed class GitCommitSignature {
    @ApiSerializable
    data class Verified(val description: String) : GitCommitSignature()

    @ApiSerializable
    data class ExpiredKey(val description: String) : GitCommitSignature()

    @ApiSerializable
    data class RevokedKey(val description: String, val revokeComment: String?) : GitCommitSignature()

    @ApiSerializable
    object NotVerified : GitCommitSignature()

    @ApiSerializable
    data class Raw(val signature: String, val signedDataB64: String) : GitCommitSignature()
}
