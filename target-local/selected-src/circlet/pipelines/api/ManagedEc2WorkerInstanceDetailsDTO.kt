package circlet.pipelines.api

/**
 * Details counterpart of the EC2 instance; carries the same fields, including availability zone.
 */
data class ManagedEc2WorkerInstanceDetailsDTO(
    override val id: String,
    override val externalId: String,
    val az: String,
    override val drain: Boolean,
    override val deleted: Boolean
) : ManagedWorkerInstanceDetailsDTO()
