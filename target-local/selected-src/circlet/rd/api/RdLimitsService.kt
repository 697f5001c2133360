package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface RdLimitsService : Api {
    suspend fun getLimitsInfo(lifetime: LifetimeSource): InitializedChannel<RdLimitsInfoDTO, RdLimitsInfoDTO>
}
