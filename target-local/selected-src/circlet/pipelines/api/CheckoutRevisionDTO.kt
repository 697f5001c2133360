package circlet.pipelines.api

import circlet.pipelines.types.Branch
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CheckoutRevisionDTO(
    val repoName: String,
    val cloneDir: String?,
    val branch: Branch,
    val commit: String?
)
