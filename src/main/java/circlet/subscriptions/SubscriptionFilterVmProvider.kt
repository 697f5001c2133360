/*
 * SubscriptionEditors asks each provider in turn and takes the first non-null editor.
 */
package circlet.subscriptions

import circlet.client.api.SubscriptionFilter
import libraries.coroutines.extra.Lifetime

/** Makes the editors of the filters of one kind: null for a filter of another kind. */
interface SubscriptionFilterVmProvider {
    fun editorFor(lifetime: Lifetime, filter: SubscriptionFilter): SubscriptionFilterVm?
}
