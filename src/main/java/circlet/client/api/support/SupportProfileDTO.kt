package circlet.client.api.support

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** The organization's support profile (SupportService) and the access it grants. */
@ApiSerializable
data class SupportProfileDTO(val profile: Ref<TD_MemberProfile>, val access: JbSupportAccess)
