/*
 * Holds the location picked for an absence as one reactive property that absence editing reads and
 * sets.
 */
package circlet.absences

import circlet.client.api.TD_Location
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The location chosen for an absence; starts at [selected] (the absence's own location, or none).
 */
class LocationsListVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    selected: TD_Location?,
) : Lifetimed {
    /**
     * Null stands for no location; setting it replaces the choice and notifies observers.
     */
    val selectedLocation: MutableProperty<TD_Location?> = mutableProperty(selected)
}
