package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImportTransactionRecord(
    override val id: String,
    override val archived: Boolean,
    val principal: CPrincipal,
    val importSource: String,
    val created: KotlinXDateTime,
    override val arenaId: String
) : ARecord
