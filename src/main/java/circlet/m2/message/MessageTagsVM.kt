/*
 * Keeps a map from message id to the tags that all loaded extensions give that message, updated
 * whenever the message list property emits. A new id gets a nested lifetime and a mutable message
 * property, and its combined tag property writes into the observable map. A known id only has its
 * property updated, so its subscriptions survive. Ids that leave the list are timestamped and
 * later dropped by a recurrent loop that ends their lifetime and clears every per-id map.
 */
package circlet.m2.message

import circlet.m2.CoroutineRecurrentAction
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.nowMs
import circlet.platform.extensions.loadExtensions
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.live
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.unsafeGetOrNull
import runtime.ui

class MessageTagsVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val channelVm: M2ChannelVm?,
    private val messages: Property<List<ChannelItemModel>>
) : Lifetimed {
    private val lifetimes = mutableMapOf<String, LifetimeSource>()
    private val messagesMap = mutableMapOf<String, MutableProperty<ChannelItemModel>>()
    private val _messageToTags: ObservableMutableMap<String, List<MessageTag>> =
        ObservableMutableMap.create(emptyMap<String, List<MessageTag>>())

    // Bumped on every batch change of the tags map so that live readers are notified
    private val updated = mutableProperty(0).apply {
        _messageToTags.batchChange.forEach(lifetime) { value += 1 }
    }

    /**
     * Returns the same map instance on each read; reading the counter is what makes a live caller
     * re-evaluate.
     */
    val messageToTags: XTrackable.() -> Map<String, List<MessageTag>> = live {
        updated.live
        _messageToTags
    }

    val extensions: LifetimedLoadingProperty<Set<ChatMessageTagExtension>> = load(CoroutineStart.UNDISPATCHED) {
        val extensions = loadExtensions(ChatMessageTagEP, ChatChannelItemTagExtensionContext(workspace, channelVm, this.lifetime))
        // Brings the extensions up to date with the current list, because list updates seen before
        // loading finished could not reach them.
        extensions.forEach { it.onMessagesUpdated(messages.value) }
        extensions
    }

    private val scheduledForRemovalAt = mutableMapOf<String, Long>()

    /**
     * Each pass waits one second, then drops ids scheduled at least 1000 ms earlier, and the loop
     * stops once nothing is scheduled; if the loop starts at 0, an id scheduled at 0 goes at the
     * wake near 1000, while one scheduled at 500 waits for the wake near 2000.
     */
    private val scheduledRemoval = CoroutineRecurrentAction(lifetime, ui) {
        while (scheduledForRemovalAt.isNotEmpty()) {
            delay(1000L)
            val now = nowMs
            val itemsToRemove = scheduledForRemovalAt.entries
                .filter { now - it.value >= 1000L }
                .map { it.key }

            for (id in itemsToRemove) {
                // Ending the lifetime first stops the tag subscription, so the tag entry removed
                // below cannot be written back.
                lifetimes[id]?.terminate()
                lifetimes.remove(id)
                messagesMap.remove(id)
                _messageToTags.remove(id)
                scheduledForRemovalAt.remove(id)
            }
        }
    }

    init {
        messages.forEach(lifetime) { messages ->
            extensions.value.unsafeGetOrNull()?.forEach { it.onMessagesUpdated(messages) }
            _messageToTags.bulk {
                val ids = messages.map { it.id }.toSet()
                messages.forEach { message ->
                    scheduledForRemovalAt.remove(message.id)
                    val existing = messagesMap[message.id]
                    if (existing != null) {
                        // Pushing the new value into the existing property lets the extensions'
                        // tag properties recompute without resubscribing.
                        existing.value = message
                    } else {
                        // Each tracked message gets its own lifetime, ended when the message is removed
                        val source = this@MessageTagsVM.lifetime.nested()
                        val messageProperty = mutableProperty(message)
                        lifetimes[message.id] = source
                        messagesMap[message.id] = messageProperty
                        val messageLifetimed = object : Lifetimed {
                            override val lifetime: Lifetime = source
                        }
                        messageLifetimed.getTagsProperty(messageProperty).forEach(source) { tags ->
                            _messageToTags.put(message.id, tags)
                        }
                    }
                }
                // Messages that disappeared are removed with a delay
                val now = nowMs
                // Ids that are already scheduled keep their first timestamp, so repeated list
                // updates do not postpone their removal.
                messagesMap.keys
                    .filter { it !in ids && it !in scheduledForRemovalAt }
                    .forEach { scheduledForRemovalAt[it] = now }
                if (scheduledForRemovalAt.isNotEmpty()) {
                    scheduledRemoval.ping()
                }
            }
        }
    }

    private fun Lifetimed.getTagsProperty(message: Property<ChannelItemModel>): Property<List<MessageTag>> {
        // Until the extensions load, this yields an empty list, so a message has no tags; after
        // loading, it holds one tag property per extension.
        val tagsProperties = map(extensions) { loaded ->
            loaded.unsafeGetOrNull().orEmpty().map { extension -> with(extension) { tags(message) } }
        }
        // Concatenates the extensions' tags in the set's iteration order, tracking every inner
        // property so that any change recomputes the list.
        return derived {
            tagsProperties.live.flatMap { tags -> tags.live }
        }
    }
}
