package circlet.client.api.fields

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/** Record of CustomFieldRecordArena; its readers use only the record's identity yet. */
@ApiSerializable
data class CustomFieldsRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null
) : ARecord
