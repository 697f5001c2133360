package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The star flag is carried with the location reference, and the type is serialized through
 * ApiSerializable.
 */
@ApiSerializable
data class GoToLocationData(val location: Ref<TD_Location>, val star : Boolean) : GoToEverythingItemDetails
