package circlet.pipelines.api

/**
 * Kubernetes variant of a managed worker instance; unlike EC2, it has no availability zone.
 */
data class ManagedK8sWorkerInstanceDTO(
    override val id: String,
    override val externalId: String,
    override val drain: Boolean,
    override val deleted: Boolean
) : ManagedWorkerInstanceDTO()
