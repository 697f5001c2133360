package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoHeadsChange(
    val name: String,
    val oldId: String,
    val newId: String,
    val force: Boolean?
)
