package circlet.code.api

import circlet.client.api.CustomThread
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

/** An event shown in a review's feed channel; [customThread] is the thread it opens, if any. */
@ApiSerializable
interface FeedEvent {
    fun customThread(resolver: RefResolver?): CustomThread? = null
}
