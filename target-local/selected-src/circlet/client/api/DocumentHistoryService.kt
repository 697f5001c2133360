package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import runtime.batch.BatchInfo

interface DocumentHistoryService : Api {
    suspend fun getChangeGroups(documentId: String, batchInfo: BatchInfo, clientTimezone: ATimeZone?): DocumentChangeGroupsBatch

    suspend fun getChanges(documentId: String, batchInfo: BatchInfo): DocumentChangesBatch

    suspend fun restore(documentId: String, date: KDateTime, contentRestoreDetails: DocumentContentRestoreDetails)

    suspend fun restore2(documentId: String, date: KotlinXDateTime, contentRestoreDetails: DocumentContentRestoreDetails)
}
