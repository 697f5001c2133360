package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A location and the time zone it keeps.
 */
@ApiSerializable
data class TD_LocationWithTimeZone(val location: Ref<TD_Location>, val timezone: ATimeZone?)
