/*
 * Turns an arena id and record id into a ToggleableOrderableStateRecord with an empty list, a true
 * flag and a null.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object ToggleableOrderableStateTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id comes before arenaId in this constructor.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    ToggleableOrderableStateRecord(
                        id,
                        arenaId,
                        emptyList(),
                        true,
                        null
                        )
}
