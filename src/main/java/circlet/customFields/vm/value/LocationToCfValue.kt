/*
 * Converts an optional location into a location custom-field value; a null location yields a value
 * holding no reference.
 */
package circlet.customFields.vm.value

import circlet.client.api.TD_Location
import circlet.client.api.fields.type.LocationCFValue
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

internal class LocationToCfValue(private val client: KCircletClient) : (TD_Location?) -> LocationCFValue {
    override fun invoke(location: TD_Location?): LocationCFValue {
        // The reference combines the location's id and arenaId with the client's arena.
        return LocationCFValue(location?.let { Ref(it.id, it.arenaId, client.arena) })
    }
}
