package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The keyMatch and nameMatch flags are independent, so both may be true for one project.
 */
@ApiSerializable
data class GoToEverythingItemProjectDetails(val project : PR_Project, val keyMatch : Boolean, val nameMatch : Boolean, val channel : Ref<M2ChannelRecord>, val access : M2.Access) : GoToEverythingItemDetails
