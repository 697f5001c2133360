package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitFileProperties(
    val lfs: Boolean?,
    val executable: Boolean?,
    val attributes: List<GitFileAttribute>
)
