package circlet.gotoEverything

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

/**
 * The search sources for a context, in the order they were registered. A factory gives null or an empty
 * list where its section or feature does not apply.
 */
abstract class SearchSourcesModel<TContext> {
    private val factories = mutableListOf<(TContext, Lifetime, Telemetry?) -> List<BatchSourceProvider<out SortableItem, *>>>()

    fun registerProvider(factory: (TContext, Lifetime, Telemetry?) -> BatchSourceProvider<out SortableItem, *>?) {
        factories.add { context, lifetime, telemetry -> listOfNotNull(factory(context, lifetime, telemetry)) }
    }

    fun registerProviders(factory: (TContext, Lifetime, Telemetry?) -> List<BatchSourceProvider<out SortableItem, *>>) {
        factories.add(factory)
    }

    fun sources(context: TContext, lifetime: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<out SortableItem, *>> =
        factories.flatMap { it(context, lifetime, telemetry) }
}
