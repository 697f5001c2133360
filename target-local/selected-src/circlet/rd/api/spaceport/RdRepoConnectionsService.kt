package circlet.rd.api.spaceport

import circlet.platform.api.Api
import circlet.platform.api.Ref

interface RdRepoConnectionsService : Api {
    /**
     * Returns only a reference to the new connection.
     */
    suspend fun create(connection: RdCreateRepoConnection): Ref<RdRepoConnection>
}
