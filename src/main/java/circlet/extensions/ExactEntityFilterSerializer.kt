/*
 * Base class for converting between a search filter narrowed to one entity and its string form.
 * Subclasses supply the area key, how a ref is serialized and how the filter is rebuilt. The
 * protected helper builds the filter for the whole area.
 */
package circlet.extensions

import circlet.client.api.FTSQueryFilter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.workspaces.Workspace

import kotlin.reflect.KClass

/**
 * Keeps a search of the area [expectedAreaKey] narrowed to one entity (a filter of [filterClass]) as the serialized
 * ref of that entity, and builds the filter back from it; with no ref the filter is [allItemsFilter].
 */
abstract class ExactEntityFilterSerializer<TRecord : ARecord, TFilter : FTSQueryFilter>(val filterClass: KClass<TFilter>) {
    /**
     * Also becomes the key of the presentation the protected allItemsFilter builds, with weight 0.
     */
    abstract val expectedAreaKey: String

    /**
     * Suspends, so a subclass may look the entity up while rebuilding; it may return null.
     */
    abstract suspend fun buildFilter(serializedRef: List<String>, workspace: Workspace): FTSFilterPresentation?

    abstract fun <TRec : ARecord> serializeRef(ref: Ref<TRec>): String

    /** The filter of the whole area, or null when the area has none. */
    abstract fun allItemsFilter(): FTSFilterPresentation?

    /** The whole area's [filter] (one with no entity), shown as [name]. */
    protected fun allItemsFilter(filter: TFilter, name: String = "All"): FTSFilterPresentation =
        FTSFilterPresentation(expectedAreaKey, name, 0, filter)
}
