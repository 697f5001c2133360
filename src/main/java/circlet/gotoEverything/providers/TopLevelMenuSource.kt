/*
 * Supplies the top-level navigation commands as one section of the goto popup, loaded in batches.
 * A coroutine started in init on the UI dispatcher loads the extension module and then sets a
 * ready flag, and every load call waits for that flag first. Each load filters the registered
 * presentations by feature flags and scores them against the query text in one of three forms. It
 * then ORs fixed weight bits onto each score, sorts with the shared comparator and returns the
 * requested slice.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.TopLevelContextData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.extensions.ExtensionModuleLoader
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty

class TopLevelMenuSource(
    lifetime: Lifetime,
    val context: GotoSourceContext,
    override val section: SectionModel
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, context.workspace.client), WeightedBatchSourceProvider<GotoItem, Int> {
    override val local: Boolean
        get() = false

    /**
     * Set to true only after ensureExtension returns; load suspends on it, bounded by the load
     * lifetime.
     */
    private val ready = mutableProperty(false)

    init {
        // The source becomes ready once the top-level commands extension is loaded
        launch(Ui) {
            ExtensionModuleLoader.ensureExtension("Goto.TopLevelCommands")
            ready.value = true
        }
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        ready.awaitTrue(loadLt)

        // A query is in slash mode when its text, ignoring leading whitespace, starts with '/' or
        // when the query is already in context, so '  /chat' qualifies.
        val isSlashCommand = query.matcher.text.trimStart().startsWith("/") || query.inContext

        // Empty text outside slash mode returns no items and leaves the next offset where it was.
        if (query.matcher.isEmpty() && !isSlashCommand) {
            return BatchSourceResponse(emptyList(), query.offset)
        }

        val localMatcher = query.matcher.withMinMatch(524290)

        val allTopLevelItems = getTopLevelGotoCommandsEP().extensions

        // An item passes when any of its featureFlags is enabled and none of its noFeatureFlags is
        // enabled; a null list passes its own check.
        val items = allTopLevelItems
            .filter { presentation ->
                (presentation.featureFlags?.any { ff ->
                    context.workspace.featureFlags.isEnabled(ff).value
                } ?: true) && (presentation.noFeatureFlags?.none { ff ->
                    context.workspace.featureFlags.isEnabled(ff).value
                } ?: true)
            }
            .mapNotNull { item ->
                val def = item.def

                // The text matched depends on the mode: the bare description in context, the
                // description with a leading slash in slash mode, otherwise 'in: /' followed by
                // the tag.
                val weight = localMatcher.matchResult(
                    if (query.inContext) {
                        item.description
                    } else if (isSlashCommand) {
                        "/${item.description}"
                    } else {
                        "in: /${def.tag}"
                    }
                )

                // A non-positive score drops the item only when the matcher has text; with an
                // empty matcher every filtered item is kept.
                if (weight <= 0 && !localMatcher.isEmpty()) {
                    return@mapNotNull null
                }
                val prefixWeight = if (isSlashCommand && localMatcher.isEmpty()) {
                    1572866
                } else {
                    0
                }
                val contextWeight = if (isSlashCommand) 268435456 else 0
                // The parts are combined by bitwise OR, so a slash query with an empty matcher
                // gives weight or 268435456 or 1572866 or 0x200000.
                val calculatedWeight = weight or contextWeight or prefixWeight or 0x200000

                val topLevelContextData = TopLevelContextData(def.tag)
                topLevelContextData.asGotoItem(
                    calculatedWeight,
                    item,
                    true,
                    section = section
                )
            }

        // Sorting the whole list before slicing keeps each item in the same place across batches.
        // The next offset advances by the number of items returned. The total counts all
        // registered items, not only those left after filtering.
        val matchedCommands = items.sortedWith(gotoItemDefaultComparator).range(query.offset, query.batchSize)

        return BatchSourceResponse(
            matchedCommands,
            query.offset + matchedCommands.size,
            total = allTopLevelItems.size
        )
    }

    override val ignorable: Boolean
        get() = false
}
