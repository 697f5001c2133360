package circlet.pipelines.api

/**
 * Kubernetes details variant; podDetails is nullable, so callers must handle instances without pod
 * information.
 */
data class ManagedK8sWorkerInstanceDetailsDTO(
    override val id: String,
    override val externalId: String,
    override val drain: Boolean,
    override val deleted: Boolean,
    val podDetails: ManagedK8sPodDetailsDTO?
) : ManagedWorkerInstanceDetailsDTO()
