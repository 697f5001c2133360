package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a sync continues: the etag of the last change seen (from the start when null), at most
 * [batchSize] changes.
 */
@ApiSerializable
data class SyncBatchInfo(val etag: String?, val batchSize: Int)
