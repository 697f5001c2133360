package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Old or new file may be null, depending on the change type. */
@ApiSerializable
data class GitFileChange(
    val changeType: GitCommitChangeType,
    val old: GitFile?,
    val new: GitFile?
)
