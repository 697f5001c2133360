package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TD_Language(
    override val id: String,
    val code: String,
    val name: String,
    val nativeName: String,
    val firstNameTitle: String,
    val lastNameTitle: String,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
