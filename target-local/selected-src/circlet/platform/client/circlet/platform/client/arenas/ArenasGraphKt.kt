@file:JvmName("ArenasGraphKt")

package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord

import libraries.klogging.KLoggers


/**
 * Each record's arena is added with the set of arena ids it refers to; null refs pass null rather
 * than an empty set.
 */
fun ArenasGraph.addRecords(records: Collection<ResolvedRecord>) {
    for (record in records) {
        add(record.record.arenaId, record.refs?.mapTo(mutableSetOf()) { it.arenaId })
    }
}
