package circlet.m2.channel

import circlet.client.api.ChannelItemRecord

/**
 * Orders records by ascending time, so older items are applied first.
 */
internal class ChannelTimeComparator : Comparator<ChannelItemRecord> {
    override fun compare(a: ChannelItemRecord, b: ChannelItemRecord): Int = a.time.compareTo(b.time)
}
