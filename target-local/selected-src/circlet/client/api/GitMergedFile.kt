package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitMergedFile(
    val name: String,
    val oldName: String?,
    val baseId: String?,
    val sourceId: String?,
    val targetId: String?,
    val diffSize: GitDiffSize?,
    val entryType: GitEntryType,
    val conflicting: Boolean,
    val properties: GitFileProperties?
)
