/*
 * Defines a source of places for a jumper: a title, the items in order, their count and readiness.
 * withPriority ranks a provider among others. isEnabled derives the state of the arrows from the
 * count.
 */
package circlet.m2.jumper

import circlet.m2.channel.FilteredMessageListProvider
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * One kind of place a jumper moves between (unread messages, mentions, discussions ...): its items in
 * order and how many there are.
 */
interface JumperProvider<TItem> : Lifetimed {
    val title: String
    /**
     * Null while the items are not known.
     */
    val items: Property<List<TItem>?>
    /**
     * Null while unknown; isEnabled treats null as zero.
     */
    val count: Property<Int?>
    /**
     * Each implementation supplies this flag.
     */
    val canBeSelected: Property<Boolean>
    /**
     * Readiness of this provider alone, as a loading value.
     */
    val ready: Property<LoadingValue<Any>>
    /** Whether sending a message moves the jumper back to its start. */
    val resetOnMessageSend: Boolean get() = false
    /** The message list to show while jumping over this provider's items (null: the channel's own list). */
    val messageListProvider: FilteredMessageListProvider? get() = null

    /** A provider with its rank among the jumper's providers; higher comes first. */
    class WithPriority<TItem>(val provider: JumperProvider<TItem>, val priority: Int)
}

/**
 * Wraps the provider together with its rank.
 */
fun <TItem> JumperProvider<TItem>.withPriority(priority: Int): JumperProvider.WithPriority<TItem> =
    JumperProvider.WithPriority(this, priority)

/** Whether the provider has anything to jump to. */
fun <TItem> JumperProvider<TItem>.isEnabled(): Property<Boolean> = derived { (count.live ?: 0) > 0 }
