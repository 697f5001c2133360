package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

/**
 * One section of go-to results: a page of the items of one kind ([tag]).
 */
@ApiSerializable
data class GotoBatchWithTag(
    val tag: String,
    val batch: Batch<GoToEverythingItem>
)
