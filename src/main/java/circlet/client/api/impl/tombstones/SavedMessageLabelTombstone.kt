/*
 * Turns an arena id and record id into a SavedMessageLabel with two empty strings and a true flag.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object SavedMessageLabelTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * Both ids come after the two empty strings, with arenaId before id.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    SavedMessageLabel(
                        "",
                        "",
                        arenaId,
                        id,
                        true
                        )
}
