package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** An event shown in a review's feed channel. */
@ApiSerializable
interface FeedEvent
