/*
 * Helpers for ordering messages and reading message lists.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isTemporary
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * Since false sorts before true, messages that are not pending come first, non-temporary before
 * temporary, and temporary ones that failed to send after those that have not; time breaks ties.
 */
val messageComparator: Comparator<ChannelItemModel> = compareBy<ChannelItemModel> { it.pending }.thenBy { it.isTemporary }
    .thenBy { it.isTemporary && it.failedToSend }.thenBy { it.time }

fun M2MessageListVm.valuesProperty(lifetime: Lifetime): Property<List<ChannelItemModel>> {
    return map(lifetime, this, { it.values })
}

fun <T : ARecord> List<Ref<T>>.resolve(): List<T> = map { it.resolve() }

/**
 * Same ordering for records: a null pending counts as false, and a temporary record counts as
 * failed when its temporaryId is in failed.
 */
fun messageRecordComparator(failed: Set<String>): Comparator<ChannelItemRecord> = compareBy<ChannelItemRecord> { it.pending ?: false }
    .thenBy { it.isTemporary() }
    .thenBy { it.isTemporary() && it.temporaryId in failed }
    .thenBy { it.time }
