package circlet.rd.api.impl.tombstones

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.rd.api.RdHealth
import circlet.rd.api.RdHealthState

/**
 * Stands for a workspace's health record that is gone: nothing received. The project comes from
 * the arena id ("RdWsHealth@RdWorkspaces:<projectId>").
 */
object RdWsHealthTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
        RdHealth(id, RdHealthState.NotReceived, KDateTime(""), null, arenaId.substringAfter("@").substringAfter(":"))
}
