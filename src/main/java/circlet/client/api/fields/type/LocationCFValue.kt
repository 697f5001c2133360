/*
 * Has no tag of its own, so the CFValue default of null applies; the value is empty when no
 * location is set.
 */
package circlet.client.api.fields.type

import circlet.client.api.TD_Location
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A value of a location field: the location chosen, or none. */
@ApiSerializable
data class LocationCFValue(val location: Ref<TD_Location>?) : CFValue {
    override fun isEmpty(): Boolean = location == null
}
