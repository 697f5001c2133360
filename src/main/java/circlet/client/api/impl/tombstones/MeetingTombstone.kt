/*
 * Turns an arena id and record id into a MeetingRecord whose other fields are fixed constants.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.MeetingRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

object MeetingTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * Arguments are positional and both ids are String, so swapping them still compiles; id leads
     * and arenaId is last.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    MeetingRecord(
                        id,
                        true,
                        KDateTime(""),
                        KDateTime(""),
                        null,
                        false,
                        emptyList(),
                        emptyList(),
                        null,
                        arenaId
                        )
}
