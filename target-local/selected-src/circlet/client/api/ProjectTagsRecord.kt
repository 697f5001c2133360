package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** The tags of a project. */
@ApiSerializable
data class ProjectTagsRecord(
    override val id: String,
    override val arenaId: String,
    val tags: List<String>,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
