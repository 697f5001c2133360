package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentsStars(
    val documents: List<Ref<Document>>,
    val folders: List<Ref<DocumentFolder>>
)
