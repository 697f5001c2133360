package circlet.intellij.indexing.shared.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Represents single entry in shared indexes list
 */
@ApiSerializable
data class IntelliJSharedIndexesInfoEntry(
    val repoId: String,
    val repoPath: String,
    val sizeInBytes: Long,
    val ijBuildNumbers: List<String>,
    val intellijIndexesUrl: String,
)
