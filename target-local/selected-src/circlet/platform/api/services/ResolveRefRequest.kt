package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

data class ResolveRefRequest(val ref: Ref<ARecord>, val fullResolve: Boolean? = null) {
    val arenaId: String get() = ref.arenaId
    val id: String get() = ref.id
}
