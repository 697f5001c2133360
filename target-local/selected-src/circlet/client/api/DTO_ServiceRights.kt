package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights one service offers in a project (getServicesProjectRights), as DTO_Role lists a role's.
 */
@ApiSerializable
data class DTO_ServiceRights(
    val serviceId: String,
    val title: String,
    val rights: List<DTO_Right>
)
