/*
 * Turns an arena id and record id into a TopicsResponsibleRecord holding an empty list between the
 * two ids.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object TopicsResponsibleTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id comes first and arenaId last.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    TopicsResponsibleRecord(
                        id,
                        emptyList(),
                        arenaId
                        )
}
