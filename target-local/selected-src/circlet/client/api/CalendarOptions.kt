package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A calendar's settings: its colour, and the address of the ICS feed it follows.
 */
@ApiSerializable
data class CalendarOptions(val color: String?, val externalUrl: String?)
