package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FTS_Profile(
    val match: Int,
    val profile: Ref<TD_MemberProfile>
)
