package circlet.code.api.customFields

import circlet.client.api.fields.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitCFFilter(
    val query: String
) : CFFilter
