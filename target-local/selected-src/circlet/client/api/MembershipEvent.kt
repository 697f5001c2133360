package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's memberships that start or end within the dates asked for.
 */
@ApiSerializable
data class MembershipEvent(val profile: Ref<TD_MemberProfile>, val memberships: List<TD_Membership>)
