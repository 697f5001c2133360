package circlet.code.api

import circlet.client.api.GitFile
import circlet.client.api.ProjectKey
import circlet.code.api.CodeDiscussionSnippet.PlainSnippet
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SearchFileContentDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val file: GitFile,
    val line: Int,
    val snippet: PlainSnippet
)
