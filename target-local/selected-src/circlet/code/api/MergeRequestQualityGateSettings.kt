package circlet.code.api

import circlet.client.api.DTO_Role
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestQualityGateSettings(
    val rules: List<MergeRequestQualityGateSettingsRule>,
    val users: List<Ref<TD_MemberProfile>>,
    val applications: List<Ref<ES_App>>,
    val roles: List<DTO_Role>,
    val roles2: List<RoleDTO>?,
    val safeMerge: Boolean
)
