package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A file's blame: for each line, the index of its last commit in [commits]. */
@ApiSerializable
data class Annotation(
    val commits: List<GitCommitInfo>,
    val lineCommits: List<Int>
)
