package circlet.client.api.httpApi

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Model

interface HttpApiModelService : Api {
    suspend fun getModel(): HA_Model

    suspend fun getModelForClass(className: String): Ref<HA_Dto>
}
