package circlet.intellij.indexing.shared.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Pairs an upload URL with a name.
 */
@ApiSerializable
data class IntelliJSharedIndexNamedUploadUrl(val name: String, val url: IntelliJSharedIndexUploadUrl)
