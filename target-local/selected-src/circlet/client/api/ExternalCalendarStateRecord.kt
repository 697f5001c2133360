package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The one record of a member's external calendar arena: whether the calendar is connected, and the
 * last error when it is not.
 */
@ApiSerializable
data class ExternalCalendarStateRecord(
    override val arenaId: String,
    val state: ConnectionState,
    val errorMessage: String?
) : ARecord {
    override val id: String get() = arenaId
}
