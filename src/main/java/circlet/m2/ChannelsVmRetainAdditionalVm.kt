/*
 * Supplies a channel's additional view model once its content info is known, asking the
 * channelAdditionalVmEP extension point for one and falling back to an already-loaded Unit
 * property when none is provided.
 */
package circlet.m2

import circlet.m2.channel.ChannelAdditionalVmContext
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.channelAdditionalVmEP
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.awaitNotNull
import runtime.reactive.loadedProperty

internal class ChannelsVmRetainAdditionalVm(private val channelVm: M2ChannelVm) {
    suspend operator fun invoke(lt: Lifetime): LoadingProperty<*> {
        val initializationContext = ChannelAdditionalVmContext(lt, channelVm)

        // Suspends until contentInfo is non-null within lt.
        val contentInfo = channelVm.contentInfo.awaitNotNull(lt)
        val channelAdditionalVm = run<LoadingProperty<*>?> {
            channelAdditionalVmEP.getExtension(initializationContext, contentInfo)
        }

        return channelAdditionalVm ?: loadedProperty(Unit)
    }
}
