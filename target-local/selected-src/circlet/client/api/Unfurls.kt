package circlet.client.api

import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Unfurls : Api {
    suspend fun blockUnfurl(link: String, wholeHost: Boolean)

    suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean)

    suspend fun checkBlocked(link: String): Boolean

    suspend fun listBlocked(batchInfo: BatchInfo): Batch<UnfurlsBlockListEntry>

    suspend fun unblockUnfurl(link: String, wholeHost: Boolean)

    suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean)
}
