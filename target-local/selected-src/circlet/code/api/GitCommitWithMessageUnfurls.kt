package circlet.code.api

import circlet.client.api.GitCommitInfo
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

/** A commit with the unfurls of the links in its message. */
@ApiSerializable
data class GitCommitWithMessageUnfurls(
    val commit: GitCommitInfo,
    val commitMessageUnfurls: List<Unfurl>
)
