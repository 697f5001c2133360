package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of ArticleArena; its readers use only the record's identity yet. */
@ApiSerializable
data class ArticleRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
