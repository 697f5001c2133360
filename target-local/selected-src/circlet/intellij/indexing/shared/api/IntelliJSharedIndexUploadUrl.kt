package circlet.intellij.indexing.shared.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IntelliJSharedIndexUploadUrl(val url: String, val method: String)
