/*
 * Picks a filter editor from the registered providers; client and apiVersionsVm are never read
 * here.
 */
package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime

/** The filter editors a subscription may use: the first provider that takes a filter edits it. */
class SubscriptionEditors(
    val client: KCircletClient,
    val apiVersionsVm: ApiVersionsVm,
    val providers: Collection<SubscriptionFilterVmProvider>
) {
    /**
     * Providers are asked in collection order, and the first non-null editor wins. If none returns
     * one, this throws IllegalStateException.
     */
    fun editorForFilter(lifetime: Lifetime, filter: SubscriptionFilter): SubscriptionFilterVm =
        providers.firstNotNullOfOrNull { it.editorFor(lifetime, filter) } ?: error("No editor for subscription filter $filter")
}
