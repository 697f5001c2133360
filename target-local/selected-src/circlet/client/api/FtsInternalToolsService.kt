package circlet.client.api

import circlet.platform.api.Api

interface FtsInternalToolsService : Api {
    suspend fun awaitApplicationState(awaitFtsDataIndexed: Boolean)
}
