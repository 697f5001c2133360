package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of ProfileContactsArena: a member's e-mail addresses, under the profile's id. */
@ApiSerializable
data class ProfileContactsRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val emails: List<TD_ProfileEmail> = emptyList()
) : ARecord
