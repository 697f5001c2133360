package circlet.client.api

import circlet.common.permissions.RightStatus
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RightUpdateDTO(val rightCode: String, val status: RightStatus)
