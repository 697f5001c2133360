/*
 * Gathers the view models behind one private feed's subscription settings. Both subscription
 * models share this object's lifetime, executor, alert callback, feature flags and feed name, so
 * they end together and act on the same feed. The personal model calls the workspace client
 * directly, while the custom model goes through a host that also holds the workspace's API
 * versions.
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeed
import circlet.client.api.TD_MemberProfile
import circlet.permissions.FeatureFlagsVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.executor.XExecutor

class ProfileSubscriptionsInFeedVm(
    lifetime: Lifetime,
    val me: TD_MemberProfile,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val workspace: Workspace,
    val feed: PrivateFeed,
    val featureFlags: FeatureFlagsVm,
    val getEditorVms: suspend () -> Collection<SubscriptionFilterVmProvider>
) : Lifetimed by lifetime {

    val client = workspace.client
    val personalSubscriptions = PersonalSubscriptionsVm(
        lifetime, me, executor, showAlert, client, feed.name, featureFlags
    )
    val customSubscriptions = SubscriptionsVm(
        lifetime,
        executor,
        showAlert,
        PersonalSubscriptionsVmHost(
            workspace.client,
            workspace.apiVersionsVm,
            me,
            feed.name,
            featureFlags
        ),
        getEditorVms,
        featureFlags
    )

    /**
     * False only for the feed named "Spacebox". The feeds list also sorts on this value, which
     * puts that feed first.
     */
    val canDelete get() = feed.name != "Spacebox"
}
