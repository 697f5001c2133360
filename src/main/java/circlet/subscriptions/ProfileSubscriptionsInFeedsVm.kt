/*
 * Loads the member's private feeds, builds one per-feed view model for each, and tracks which one
 * is selected. Fetched feeds flow into vmPerFeed, which rebuilds and re-sorts its list whenever
 * the feed list changes. The init block watches that list and picks its first entry once, when
 * nothing is selected yet.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.client.api.impl.subscriptions
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor
import runtime.reactive.Property
import runtime.reactive.cell
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableCell

class ProfileSubscriptionsInFeedsVm(
    lifetime: Lifetime,
    val me: TD_MemberProfile,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val workspace: Workspace,
    val getEditorVms: suspend () -> Collection<SubscriptionFilterVmProvider>
) : Lifetimed by lifetime {

    val client = workspace.client

    val featureFlags = workspace.featureFlags

    /**
     * Holds an empty list until the privateFeeds request for this member returns.
     */
    val feeds = repeatableCell(emptyList<PrivateFeed>()) { client.api.subscriptions().privateFeeds(me.identifier) }

    val current = mutableProperty<ProfileSubscriptionsInFeedVm?>(null)

    val vmPerFeed: Property<List<ProfileSubscriptionsInFeedVm>> = cell(emptyList()) {
        feeds.live.map {
            ProfileSubscriptionsInFeedVm(lifetime, me, executor, showAlert, workspace, it, featureFlags, getEditorVms)
        }.sortedWith(compareBy<ProfileSubscriptionsInFeedVm> { it.canDelete }.thenBy { it.feed.name })
    }

    init {
        vmPerFeed.forEach(lifetime) {
            // The selection is only set while it is null. After that, later rebuilds of vmPerFeed
            // leave current unchanged.
            if (current.value == null && it.any()) {
                current.value = it.first()
            }
        }
    }
}
