/*
 * Pairs a fixed context presentation with a key and serializable item details, so one object
 * serves as both context details and serializable goto details.
 */
package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import circlet.gotoEverything.providers.GotoContextPresentation

class GotoItemContextDetailsSerializable(
    override val key: String,
    innerContext: GotoContextPresentation,
    override val details: GoToEverythingItemDetails
) : GotoItemContextDetails(innerContext), GotoItemSerializableDetails<GoToEverythingItemDetails>
