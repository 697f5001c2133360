package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.common.permissions.AdminAutomationExecution
import circlet.common.permissions.ViewAutomationExecution
import circlet.pipelines.AdminAutomationComputePools
import circlet.pipelines.AdminAutomationWorkers
import circlet.pipelines.AdminProjectAutomationComputePools
import circlet.pipelines.AttachWorkersToAutomationComputePools
import circlet.pipelines.ViewAutomationComputePools
import circlet.pipelines.ViewAutomationWorkers
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.Rights

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

/**
 * Compute pool operations; each method lists in its Rights annotation the permissions it is
 * guarded by.
 */
interface ComputePoolsService : Api {
    /**
     * Returns a channel that starts with the full list of pools and carries later lists.
     */
    @Rights(ViewAutomationComputePools::class, ViewAutomationExecution::class)
    suspend fun findAll(
        lifetime: LifetimeSource,
    ): InitializedChannel<List<ComputePoolDTO>, List<ComputePoolDTO>>

    @Rights(ViewAutomationComputePools::class, ViewAutomationExecution::class)
    suspend fun findEditable(): List<ComputePoolDTO>

    /**
     * The channel's initial value is null when no pool matches the identifier.
     */
    @Rights(ViewAutomationWorkers::class)
    suspend fun find(
        lifetime: LifetimeSource,
        computePoolId: ComputePoolIdentifier,
    ): InitializedChannel<ComputePoolChangedEvent, ComputePoolDTO?>

    @Rights(
        ViewAutomationComputePools::class,
        AdminAutomationComputePools::class,
        AdminAutomationExecution::class,
    )
    /**
     * Returns the identifier of the new pool.
     */
    suspend fun createCustomPool(
        form: ComputePoolFormDTO,
    ): ComputePoolIdentifier

    @Rights(
        ViewAutomationComputePools::class,
        AdminAutomationComputePools::class,
        AdminAutomationExecution::class,
    )
    /**
     * Uses the same form as createCustomPool, applied to an existing pool.
     */
    suspend fun updateCustomPool(
        computePoolId: ComputePoolIdentifier,
        form: ComputePoolFormDTO,
    )

    @Rights(AdminAutomationWorkers::class)
    suspend fun updateState(
        computePoolId: ComputePoolIdentifier,
        state: ComputePoolStateDTO,
    )

    /**
     * Sets one default priority on every pool that findEditable would return.
     */
    @Rights(AdminAutomationWorkers::class)
    suspend fun updatePriorityForAllEditablePools(
        defaultPriority: Int,
    )

    /**
     * Returns null when there is no editable configuration for the project.
     */
    @Rights(ViewAutomationWorkers::class, ViewAutomationExecution::class)
    suspend fun resolveEditableProjectConfiguration(
        projectId: ProjectIdentifier,
    ): ComputePoolProjectConfigurationDTO?

    @Rights(ViewAutomationWorkers::class, AdminAutomationExecution::class)
    suspend fun updateProjectConfiguration(
        projectId: ProjectIdentifier,
        configurationOverride: List<ComputePoolProjectConfigurationItemDTO>,
    )

    @Rights(
        AttachWorkersToAutomationComputePools::class,
        AdminProjectAutomationComputePools::class,
        AdminAutomationExecution::class,
    )
    /**
     * Takes a collection of worker ids; guarded by project-level and execution admin rights
     * instead of the worker view right.
     */
    suspend fun attachWorkersToPool(
        computePoolId: ComputePoolIdentifier,
        workerIds: Collection<String>,
    )

    /**
     * Exposed only when the ManagedResourcesAvailabilityApi flag is on.
     */
    @ApiFlagAnnotation(WorkerFlags.ManagedResourcesAvailabilityApi::class)
    @Rights(ViewAutomationWorkers::class)
    suspend fun managedComputePoolsAvailable(): Boolean
}
