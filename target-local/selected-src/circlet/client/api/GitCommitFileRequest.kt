package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A file to write in a commit; a null [content] deletes the file. */
@ApiSerializable
data class GitCommitFileRequest(
    val path: String,
    val content: String?
)
