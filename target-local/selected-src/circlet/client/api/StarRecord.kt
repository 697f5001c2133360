package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StarRecord(
    override val id: String,
    val kind: StarredItemKind,
    override val archived: Boolean,
    val targetId: String?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null

    companion object {
        /** Column names of a star record in the arena's raw rows. */
        const val clrKind = "kind"
        const val clrTargetId = "targetId"
    }
}
