/*
 * Turns a BatchArenaUpdate callback into a single bulk change of the shared record map, with
 * BatchRecordsBulkUpdate doing the work for each record.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.client.BatchArenaUpdate
import runtime.reactive.ObservableMutableMap

internal class BatchRecordsUpdate(
    private val batchPutArenaUpdates: ObservableMutableMap<String, ChannelItemRecord>,
    private val comparator: Comparator<ChannelItemRecord>?
) : (BatchArenaUpdate) -> Unit {
    override fun invoke(update: BatchArenaUpdate) {
        batchPutArenaUpdates.bulk(BatchRecordsBulkUpdate(update, comparator))
    }
}
