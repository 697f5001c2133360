package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PR_RepositoryGcStats(
    val lastGc: Long?,
    val looseObjects: Int
)
