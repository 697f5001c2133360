package circlet.client.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HierarchyRole
import circlet.platform.api.httpApi.HierarchyRole2

/**
 * Placeholder DTO with empty name and empty lists; the boolean is false and ten remaining optional
 * fields are null.
 */
object HADtoTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return HA_Dto(
            id,
            "",
            emptyList(),
            HierarchyRole.values().first(),
            HierarchyRole2.values().first(),
            null,
            emptyList(),
            emptyList(),
            null,
            null,
            null,
            false,
            null
        )
    }
}
