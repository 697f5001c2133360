package circlet.client.api.apps

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of AppMetadataArena; its readers use only the record's identity yet. */
@ApiSerializable
data class ES_AppMetadata(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
