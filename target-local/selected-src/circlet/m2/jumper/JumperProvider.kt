package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * One kind of place a jumper moves between (unread messages, mentions, discussions ...): its items in
 * order and how many there are.
 */
interface JumperProvider<TItem> : Lifetimed {
    val title: String
    val items: Property<List<TItem>?>
    val count: Property<Int?>
    val canBeSelected: Property<Boolean>
    val ready: Property<LoadingValue<Any>>

    /** A provider with its rank among the jumper's providers; higher comes first. */
    class WithPriority<TItem>(val provider: JumperProvider<TItem>, val priority: Int)
}

fun <TItem> JumperProvider<TItem>.withPriority(priority: Int): JumperProvider.WithPriority<TItem> =
    JumperProvider.WithPriority(this, priority)
