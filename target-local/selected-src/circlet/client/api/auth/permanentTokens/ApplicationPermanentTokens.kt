package circlet.client.api.auth.permanentTokens

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ApplicationPermanentTokens : Api {
    suspend fun createPermanentToken(application: ApplicationIdentifier, name: String, scope: String, expires: KotlinXDateTime?): Pair<ES_ApplicationPermanentToken, String>

    suspend fun deletePermanentToken(application: ApplicationIdentifier, tokenId: String)

    suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier)

    suspend fun permanentTokens(batchInfo: BatchInfo, application: ApplicationIdentifier): Batch<ES_ApplicationPermanentToken>

    suspend fun updatePermanentToken(application: ApplicationIdentifier, tokenId: String, name: String?, scope: String?, expires: KOption<KotlinXDateTime?>)
}
