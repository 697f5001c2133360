package circlet.client.api.auth.twoFA

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ApplicationPasswords : Api {
    suspend fun applicationPasswords(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_ApplicationPassword>

    suspend fun createApplicationPassword(profile: ProfileIdentifier, name: String, scope: String): Pair<ES_ApplicationPassword, String>

    suspend fun deleteApplicationPassword(profile: ProfileIdentifier, passwordId: String)

    suspend fun updateApplicationPassword(profile: ProfileIdentifier, passwordId: String, name: String?, scope: String?)
}
