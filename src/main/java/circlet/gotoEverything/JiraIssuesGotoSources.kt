package circlet.gotoEverything

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * Jira issues in go-to: this client has no Jira API and no go-to details kind of a Jira issue to present, so the
 * section has no source.
 */
@Suppress("UNUSED_PARAMETER")
fun jiraIssuesGotoSources(ctx: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<GotoItem, *>> = emptyList()
