package circlet.pipelines.api

import circlet.common.permissions.Superadmin
import circlet.common.permissions.ViewDevEnvironmentInternals
import circlet.pipelines.AdminAutomationWorkers
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Endpoints are hidden from the published HTTP API, though still reachable for callers with the
 * listed rights.
 */
@HttpApi(resource = "", hideAllEndpoints = true)
interface ManagedWorkerService : Api {

    /**
     * Both endpoints are gated by the same Initial flag, so they become available together and the
     * rights list must stay in step between them.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    @Rights(rights = [(Superadmin::class), (AdminAutomationWorkers::class), (ViewDevEnvironmentInternals::class)])
    suspend fun findAll(
        batchInfo: BatchInfo,
        text: String? = null,
        archived: Boolean? = null,
        active: Boolean? = null,
    ): Batch<ManagedWorkerFullDTO>

    /**
     * Returns null when no worker has the given id, rather than failing.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    @Rights(rights = [(Superadmin::class), (AdminAutomationWorkers::class), (ViewDevEnvironmentInternals::class)])
    suspend fun findWorker(
        workerId: String
    ): ManagedWorkerDetailsFullDTO?

    object Flags : ApiFlags("ManagedWorkerService") {
        // Flag version 1, tied to the 2023.2 on-premise release; raising it changes which
        // installations expose these endpoints.
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
