package circlet.gotoEverything

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * Checklists in go-to: this client has no checklist API (only the checklists page's location) and no go-to details
 * kind of a checklist to present, so the section has no source.
 */
@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun GotoSources.cList(ctx: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<GotoItem, *>? = null
