/*
 * Turns an arena id and record id into a TextDocumentRecord with a true flag, two nulls and the
 * first declared DraftDocumentType.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object TextDocumentTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * arenaId precedes id. The document type follows enum declaration order, so reordering
     * DraftDocumentType changes it.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    TextDocumentRecord(
                        arenaId,
                        id,
                        true,
                        DraftDocumentType.values().first(),
                        null,
                        null
                        )
}
