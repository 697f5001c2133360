/*
 * Caches one status badge property per channel and keeps them all up to date from a single server
 * subscription. Asking for a new channel adds a property with a null status and restarts the
 * subscription for every known channel id. The initial state and each update are written into the
 * matching property. Only map access is synchronized; subscribing and applying run on the UI
 * dispatcher.
 */
package circlet.m2.channel.status

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.ChannelStatusUpdate
import circlet.client.api.impl.channelStatusService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The status badge of each channel asked for. A channel asked for the first time renews the
 * subscription, which then covers every channel asked for so far.
 */
class ChannelStatusBadgeCache(override val lifetime: Lifetime, private val client: KCircletClient) : Lifetimed {
    /**
     * Never shrinks: entries stay for the cache's lifetime.
     */
    private val statuses = mutableMapOf<String, MutableProperty<ChannelStatusBadge>>()
    /**
     * Each subscribe takes the next lifetime, which ends the previous subscription.
     */
    private val subscriptions = SequentialLifetimes(lifetime)

    fun getStatus(channelId: String): Property<ChannelStatusBadge> {
        // Lookup and insert happen under one lock, so two callers asking for the same new id share
        // one property and only one of them subscribes.
        val (status, added) = synchronized(statuses) {
            val existing = statuses[channelId]
            (existing ?: mutableProperty(ChannelStatusBadge(channelId, null)).also { statuses[channelId] = it }) to (existing == null)
        }
        // Subscribes outside the lock.
        if (added) subscribe()
        return status
    }

    private fun subscribe() {
        // Takes a snapshot of all ids at subscribe time; ids added later start their own
        // subscribe.
        val channelIds = synchronized(statuses) { statuses.keys.toList() }
        val subscriptionLifetime = subscriptions.next()
        launch(subscriptionLifetime, ui) {
            // Yields the update stream and the initial state, which are applied in that order.
            val (updates, initial) = client.api.channelStatusService().subscribeForUpdates(subscriptionLifetime, channelIds)
            apply(initial)
            for (update in updates) apply(update)
        }
    }

    private fun apply(update: ChannelStatusUpdate) {
        // Updates for ids not in the map are ignored; each update sets a new badge value.
        synchronized(statuses) { statuses[update.channelId] }?.value = ChannelStatusBadge(update.channelId, update.status)
    }
}
