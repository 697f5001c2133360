/*
 * Turns an arena id and record id into a StarRecord whose kind is the first declared
 * StarredItemKind, so reordering that enum changes the kind these records carry.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object StarTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * values().first() throws NoSuchElementException if StarredItemKind has no constants.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    StarRecord(
                        id,
                        StarredItemKind.values().first(),
                        false,
                        null,
                        arenaId
                        )
}
