package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileSensitiveDataRecord(
    override val id: String,
    val birthday: KotlinXDate?,
    val gender: String?,
    override val arenaId: String
) : ARecord
