package circlet.pipelines.types

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Branch(
    val branchName: String
)
