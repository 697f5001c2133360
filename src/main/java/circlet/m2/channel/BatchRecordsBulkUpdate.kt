/*
 * Writes the channel records from a batch arena update into a map keyed by record id, sorting them
 * first when a comparator is given.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.isTemporary
import circlet.platform.client.BatchArenaUpdate
import runtime.reactive.ObservableMutableMap

internal class BatchRecordsBulkUpdate(private val update: BatchArenaUpdate, private val comparator: Comparator<ChannelItemRecord>?) : (ObservableMutableMap<String, ChannelItemRecord>) -> Unit {
    override fun invoke(bulk: ObservableMutableMap<String, ChannelItemRecord>) {
        // Entries that are not ChannelItemRecord are skipped, and without a comparator the records
        // keep the update's order.
        for (it in update.updated
            .filterIsInstance<ChannelItemRecord>()
            .let { records -> comparator?.let { records.sortedWith(it) } ?: records }) {
            // a confirmed record replaces the entry stored under its temporary id
            if (!it.isTemporary() && it.temporaryId != null)
                bulk.remove(it.temporaryId!!)
            // When two records share an id, the later one in iteration order wins.
            bulk[it.id] = it
        }
    }
}
