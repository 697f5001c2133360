package circlet.code.api.customFields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitCFParameters(
    val vcsCFScope: VcsCFScope
)
