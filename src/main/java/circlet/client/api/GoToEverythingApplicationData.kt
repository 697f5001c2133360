package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application found by go-to, and whether it has a chat bot.
 */
@ApiSerializable
data class GoToEverythingApplicationData(
    val app: Ref<ES_App>,
    val hasChatBot: Boolean
) : GoToEverythingItemDetails
