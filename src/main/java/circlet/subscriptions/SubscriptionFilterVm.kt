/*
 * A contract for a filter editor: subscription is nullable, and cloneInitialState builds a new
 * editor under the given lifetime.
 */
package circlet.subscriptions

import circlet.client.api.SubscriptionFilterIn
import libraries.coroutines.extra.Lifetime

/** The editor of one filter of a subscription; [subscription] is the filter as it is to be saved. */
interface SubscriptionFilterVm {
    val subscription: SubscriptionFilterIn?

    /** A new editor of the same filter, as it was when loaded. */
    fun cloneInitialState(lifetime: Lifetime): SubscriptionFilterVm
}
