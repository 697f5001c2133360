package circlet.platform.api.httpApi

import circlet.platform.api.Arena

object HA_NestedResourceArena : Arena<HA_NestedResourcesRecord> {
    override val prefix: String = "HA_NestedResources"
    override val single: Boolean = false
}
