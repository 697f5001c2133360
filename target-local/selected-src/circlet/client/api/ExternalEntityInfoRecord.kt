package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ExternalEntityInfoRecord(
    override val id: String,
    override val archived: Boolean,
    val externalId: String?,
    val externalName: String?,
    val externalUrl: String?,
    val lastImportTransaction: Ref<ImportTransactionRecord>,
    override val arenaId: String
) : ARecord
