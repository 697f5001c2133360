package circlet.client.api.auth.twoFA

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of Profile2FAStatusArena; its readers use only the record's identity yet. */
@ApiSerializable
data class Profile2FAStatusRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
