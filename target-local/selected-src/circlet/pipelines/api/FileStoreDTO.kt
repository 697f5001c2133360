package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FileStoreDTO {
    data class Repository(
        val name: String,
        val path: String
    ) : FileStoreDTO()

    data class Text(
        val value: String
    ) : FileStoreDTO()
}
