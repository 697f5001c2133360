package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface AutomationCreditsService : Api {
    suspend fun getCreditsInfo(lifetime: LifetimeSource): InitializedChannel<AutomationCreditsInfoDTO, AutomationCreditsInfoDTO>
}
