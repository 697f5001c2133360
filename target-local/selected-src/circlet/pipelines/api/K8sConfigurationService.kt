package circlet.pipelines.api

import circlet.pipelines.AdminAutomationWorkers
import circlet.pipelines.ViewAutomationWorkers
import circlet.platform.api.Api
import circlet.platform.api.annotations.Rights

interface K8sConfigurationService : Api {
    /**
     * Creating and deleting resources require AdminAutomationWorkers; volumeSizeBytes defaults to
     * null when omitted.
     */
    @Rights(AdminAutomationWorkers::class)
    suspend fun createComputeResource(
        key: String,
        name: String,
        cpuMillis: Int,
        memoryBytes: Long,
        volumeSizeBytes: Long? = null,
        suitableForCompute: Boolean,
        suitableForRd: Boolean
    )

    @Rights(AdminAutomationWorkers::class)
    suspend fun deleteComputeResource(id: String)

    /**
     * Reading resources and connection results needs only ViewAutomationWorkers, a separate right
     * from the admin one.
     */
    @Rights(ViewAutomationWorkers::class)
    suspend fun getComputeResources(): List<K8sComputeResourceDTO>

    /**
     * Returns one result per named check, each carrying success and a description.
     */
    @Rights(ViewAutomationWorkers::class)
    suspend fun connectionResult(): List<K8sConnectionResultDTO>
}
