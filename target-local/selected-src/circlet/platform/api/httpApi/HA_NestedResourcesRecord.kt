package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

data class HA_NestedResourcesRecord(
    override val id: String,
    override val arenaId: String,
    val nestedResources: List<Ref<HA_Resource>>
) : ARecord
