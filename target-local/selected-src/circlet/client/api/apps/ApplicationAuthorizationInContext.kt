package circlet.client.api.apps

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationAuthorizationInContext(
    val application: Ref<ES_App>,
    val applicationMetadata: Ref<ES_AppMetadata>,
    val context: PermissionContextApi,
    val rights: List<RightDTO>?,
    val allowedOperations: List<String>
)
