package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoAdminFeatures(
    val canDelete: Boolean,
    val canRunGc: Boolean
)
