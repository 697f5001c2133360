package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileCacheRuleDTO(
    val location: FileStoreDTO,
    val localPath: String,
    val storeKey: String,
    val restoreKeys: Collection<String>
)
