package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_Role(
    override val id: String,
    val name: String,
    val parent: Ref<TD_Role>?,
    override val archived: Boolean,
    override val arenaId: String = RoleArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}
