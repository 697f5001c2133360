package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ManagedWorkerInstanceDTO {
    abstract val id: String
    abstract val externalId: String
    abstract val drain: Boolean
    abstract val deleted: Boolean
}
