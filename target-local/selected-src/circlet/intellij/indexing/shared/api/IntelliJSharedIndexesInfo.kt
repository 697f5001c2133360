package circlet.intellij.indexing.shared.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Wraps the shared index entries, one per project.
 */
@ApiSerializable
data class IntelliJSharedIndexesInfo(val projects: List<IntelliJSharedIndexesInfoEntry>)
