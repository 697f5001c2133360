package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationHitDetails(
    val ref: Ref<ES_App>,
    val recent: Boolean,
    val hasChatBot: Boolean
) : EntityHitDetails
