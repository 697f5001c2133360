package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SafeMergeRecord(
    override val arenaId: String,
    override val id: String,
    val safeMerge: SafeMerge?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
