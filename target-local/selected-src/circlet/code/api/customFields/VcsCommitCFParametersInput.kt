package circlet.code.api.customFields

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitCFParametersInput(
    val vcsCFScope: VcsCFScopeInput
) : CFCreateParameters, CFUpdateParameters
