package circlet.rd.api.spaceport

import circlet.platform.api.Api
import circlet.platform.api.Ref

interface RdDevConfigurationsService : Api {
    /**
     * Returns a reference to the stored record rather than the record itself.
     */
    suspend fun create(configuration: RdCreateDevConfiguration): Ref<RdDevConfiguration>
    suspend fun delete(configurationId: String)
}
