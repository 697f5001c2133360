package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface UpsourceImportService : Api {
    suspend fun import(
        lifetime: LifetimeSource, backupPath: String, upsourceProject: String, targetProject: ProjectKey,
        targetRepository: String?, gracefulDelays: Boolean
    ): InitializedChannel<UpsourceImportMessage, UpsourceImportMessage>
}
