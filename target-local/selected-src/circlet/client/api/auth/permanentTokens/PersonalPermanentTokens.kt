package circlet.client.api.auth.permanentTokens

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface PersonalPermanentTokens : Api {
    suspend fun createPermanentToken(profile: ProfileIdentifier, name: String, scope: String, expires: KotlinXDateTime?): Pair<ES_PersonalToken, String>

    suspend fun deletePermanentToken(profile: ProfileIdentifier, tokenId: String)

    suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier)

    suspend fun permanentTokens(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_PersonalToken>

    suspend fun updatePermanentToken(profile: ProfileIdentifier, tokenId: String, name: String?, scope: String?, expires: KOption<KotlinXDateTime?>)
}
