package circlet.pipelines.api

/**
 * EC2 variant of a managed worker instance; adds the availability zone to the shared instance
 * fields.
 */
data class ManagedEc2WorkerInstanceDTO(
    override val id: String,
    override val externalId: String,
    val az: String,
    override val drain: Boolean,
    override val deleted: Boolean
) : ManagedWorkerInstanceDTO()
