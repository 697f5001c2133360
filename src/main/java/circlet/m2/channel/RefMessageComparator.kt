/*
 * Orders message references by resolving each one and applying the provider's message comparator,
 * so it can be passed wherever a two-argument comparison function is expected.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolve

@Suppress("MLTypeCoverage")
internal class RefMessageComparator(private val provider: SimpleMessageListProvider) :
    (Ref<ChannelItemRecord>, Ref<ChannelItemRecord>) -> Int {
    override fun invoke(x: Ref<ChannelItemRecord>, y: Ref<ChannelItemRecord>): Int =
        provider.messageComparator.compare(x.resolve(), y.resolve())
}
