package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime

/**
 * Placeholder flagged true; principal has an empty name and the timestamp is epoch millisecond 0.
 */
object ImportTransactionTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return ImportTransactionRecord(id, true, CPrincipal("", null), "", aDateTime(0L), schema)
    }
}
