package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamHitDetails(val ref: Ref<TD_Team>) : EntityHitDetails
