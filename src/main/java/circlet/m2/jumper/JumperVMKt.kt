/*
 * Extension functions on JumperVM build the reactive state of a control that jumps between items.
 * They track which provider is active, whether every provider has loaded, whether the control and
 * its arrows show, and the wrapped next index. The active provider is recomputed when
 * selectability or readiness changes. Each change of provider, or of its items, clears
 * currentIndex.
 */
package circlet.m2.jumper

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.mapMutable
import runtime.reactive.property.map
import runtime.reactive.reaction
import runtime.reactive.takeWhile
import runtime.reactive.toProperty
import runtime.reactive.view

/**
 * Shown when the active provider can jump either way, or when any other provider could be selected
 * instead.
 */
fun <TItem> JumperVM<TItem>.isVisible(): Property<Boolean> = derived {
    if (canJumpUp.live || canJumpDown.live) return@derived true
    providers.filter { it.provider != activeProvider.live }.any { it.provider.canBeSelected.live }
}

fun <TItem> JumperVM<TItem>.getNextIndex(increment: Boolean): Int? {
    val provider = activeProvider.value
    val currentIndex = this.currentIndex.value
    return getNextIndex(provider, currentIndex, increment)
}

private fun <TItem> getNextIndex(provider: JumperProvider<TItem>, currentIndex: Int?, increment: Boolean): Int? {
    val activeProviderItems = provider.items.value ?: emptyList()
    if (activeProviderItems.isEmpty()) return null
    // A null currentIndex starts at 0 going forward or at lastIndex going back. Missing or empty
    // items give null.
    return currentIndex?.let { ind ->
        val newIndex = ind + (if (increment) 1 else -1)
        // With 3 items, index 2 forward gives 3 % 3 = 0. Index 0 backward gives -1 % 3 = -1, which
        // the check below turns into 2.
        val next = newIndex % activeProviderItems.size
        // stepping back from the first item wraps around to the last one
        if (next < 0)
            activeProviderItems.lastIndex
        else
            next
    } ?: if (increment) 0 else activeProviderItems.lastIndex
}

fun <TItem> JumperVM<TItem>.ready(): Property<LoadingValue<Any>> {
    val readies = this.providers.map { it.provider.ready }
    return this.map(readies) { values ->
        if (values.all { it is LoadingValue.Loaded<*> }) LoadingValue.Loaded(Unit) else LoadingValue.Loading
    }.takeWhile(true) { it !is LoadingValue.Loaded<*> }.toProperty(lifetime, LoadingValue.Loading)
}

fun <TItem> JumperVM<TItem>.activeProvider(): MutableProperty<JumperProvider<TItem>> {
    val visible = derived {
        val ready = this@activeProvider.ready.live
        val any = providers.any { it.provider.canBeSelected.live }
        any && ready is LoadingValue.Loaded<*>
    }
    // The fallback calls providers.first(), which throws if providers is empty.
    val activeProvider: MutableProperty<JumperProvider<TItem>> = mapMutable(visible) { firstSelectableProvider() ?: providers.first().provider }
    activeProvider.view(lifetime) { lt, provider ->
        currentIndex.value = null
        provider.items.forEach(lt) { currentIndex.value = null }
        object : Lifetimed { override val lifetime = lt }.reaction({ provider.canBeSelected.live }) { _, canBeSelected ->
            if (!canBeSelected) {
                // Hands control to the highest-priority selectable provider once this one stops
                // being selectable.
                activeProvider.value = firstSelectableProvider() ?: providers.first().provider
            }
        }
    }
    return activeProvider
}

fun <TItem> JumperVM<TItem>.firstSelectableProvider(): JumperProvider<TItem>? {
    // sortedByDescending is stable, so equal priorities keep their list order.
    return providers.sortedByDescending { it.priority }.map { it.provider }.firstOrNull { it.canBeSelected.value }
}

fun <TItem> JumperVM<TItem>.canJump(): Property<Boolean> = derived {
    // A count that is still null counts as nothing to jump to.
    activeProvider.live.count.live?.let { it > 0 } ?: false
}

fun <TItem> Lifetimed.shouldShowJumperArrows(model: JumperVM<TItem>): Property<Boolean> = derived {
    val activeProvider = model.activeProvider.live
    val count = activeProvider.count.live
    val items = activeProvider.items.live
    // Arrows appear only once both count and items are known.
    count != null && items != null
}
