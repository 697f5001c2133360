package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Status record; arenaId defaults to the IssueStatusArena prefix when not given.
 */
@ApiSerializable
public data class IssueStatus(
    override val id: String,
    override val archived: Boolean,
    val name: String,
    val resolved: Boolean,
    val color: String,
    override val arenaId: String = IssueStatusArena.prefix
) : ARecord {
    /**
     * Always null, so a status record never carries a temporary id.
     */
    public override val temporaryId: String? get() = null
}
