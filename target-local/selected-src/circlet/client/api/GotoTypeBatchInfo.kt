package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.BatchInfo

@ApiSerializable
data class GotoTypeBatchInfo(
    val tag: String,
    val batchInfo: BatchInfo
)
