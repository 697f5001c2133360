package circlet.intellij.indexing.shared.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Wraps the list of named upload URLs.
 */
@ApiSerializable
data class IntelliJSharedIndexUploadUrls(val urls: List<IntelliJSharedIndexNamedUploadUrl>)
