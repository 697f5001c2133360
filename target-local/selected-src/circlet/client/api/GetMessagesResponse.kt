package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Page of message refs; a null nextStartFromDate means there is no further page to request.
 */
@ApiSerializable
data class GetMessagesResponse(val messages: List<Ref<ChannelItemRecord>>, val nextStartFromDate: KotlinXDateTime?, val orgLimitReached: Boolean)
