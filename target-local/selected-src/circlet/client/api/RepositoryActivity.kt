package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryActivity(
    val lastActivity: List<Pair<KotlinXDate, Int>>
)
