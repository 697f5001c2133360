@file:Suppress("UNCHECKED_CAST") // createRefFromSelector gives a Ref<*>; the tombstone selector is of the record type asked for

package circlet.client.api.impl.tombstones

import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

/**
 * Placeholder marked archived (true); its transaction ref points at the tombstone selector for
 * ImportTransactionRecord rather than a real transaction.
 */
object ExternalEntityInfoTombstone : (String, String, CallContext) -> ARecord {
    override operator fun invoke(schema: String, id: String, cc: CallContext): ARecord {
        return ExternalEntityInfoRecord(id, true, null, null, null, cc.createRefFromSelector(cc.registry.arenasRegistry.tombstoneSelector(ImportTransactionRecord::class)) as Ref<ImportTransactionRecord>, schema)
    }
}
