package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileSensitiveDataRecord(
    override val id: String,
    val gender: String?,
    val pronouns: String?,
    val phone: String?,
    val birthday: KotlinXDate?,
    override val arenaId: String = ProfileSensitiveDataArena.prefix
) : ARecord
