package circlet.client.api.auth.modules

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_AuthModule(
    override val id: String,
    val key: String,
    val name: String,
    val enabled: Boolean,
    val iconDataURI: String?,
    val settings: ES_AuthModuleSettings,
    override val archived: Boolean,
    override val arenaId: String = AuthModuleArena.prefix
) : ARecord
