/*
 * Keeps one requested state (header, tab, navigation source) that callers change through show, the
 * tab property or dismiss, and derives everything else from it. From the request, reactive
 * derivations build view models suited to the channel's content kind, then combine them with the
 * tab and source into a dialog state. Visibility is read from that dialog state, while hiding only
 * clears the request. On init, every tab change is passed to onTabSelected, and an open metric is
 * logged when the dialog state becomes complete.
 */
package circlet.chats

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.ChannelPermissionContext
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.metrics.ChatsEvents
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.platform.api.Ref
import circlet.platform.metrics.product.Metrics
import circlet.services.apps.auth.AuthorizedApplicationsVm
import circlet.subscriptions.ChannelSubscriptionsVmHost
import circlet.subscriptions.PersonalSubscriptionsVm
import circlet.subscriptions.PersonalSubscriptionsVmHost
import circlet.subscriptions.PrivateFeedOptionsVm
import circlet.subscriptions.SubscriptionsVm
import circlet.subscriptions.SubscriptionsVmHost
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.bindMutableProperty
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.scanPreviousToCurrent

class ChannelInfoPopupController(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val metrics: Metrics,
    private val subscriptionsVm: (Lifetimed, SubscriptionsVmHost) -> SubscriptionsVm,
    private val personalSubscriptionsVm: (Lifetimed, peerId: String) -> PersonalSubscriptionsVm,
    private val privateFeedOptionsVm: (Lifetimed, M2ChannelContentNamedPrivateChannel, String) -> PrivateFeedOptionsVm,
    private val onTabSelected: (ChannelInfoPopupTab?) -> Unit = {},
) : Lifetimed {

    // Null means no popup is requested; header, viewModels, dialogState, tab and visible all
    // derive from this one property.
    internal val requestedState = mutableProperty<ChannelInfoPopupRequestedState?>(null)

    class ChannelInfoPopupViewModels(
        val header: ChannelHeaderVM,
        val authorizedApplicationsVm: AuthorizedApplicationsVm?,
        val host: SubscriptionsVmHost?,
        val personalSubscriptionsVm: PersonalSubscriptionsVm?,
        val subscriptionsVm: SubscriptionsVm?,
        val feedOptionsVm: PrivateFeedOptionsVm?,
    )

    internal data class ChannelInfoPopupRequestedState(
        val header: ChannelHeaderVM?,
        val tab: ChannelInfoPopupTab?,
        val navigationSource: ChannelInfoNavigationSource?,
    )

    class ChannelInfoPopupDialogState(
        val viewModels: ChannelInfoPopupViewModels?,
        val tab: ChannelInfoPopupTab?,
        val navigationSource: ChannelInfoNavigationSource?,
    )

    val header = map(requestedState) { it?.header }

    // Falls back to permitted while the header, channel VM or permissions are absent; otherwise it
    // checks the UpdateSubscriptions action.
    private val editSubscriptionsPermitted = derived {
        header.live?.channelVm?.permissions?.live?.check(ChannelAction.UpdateSubscriptions)?.permitted ?: true
    }

    // Reruns whenever a tracked input changes and builds new view models each time; it yields null
    // until both a header and a tab are requested.
    private val viewModels = derived {
        val header = header.live ?: return@derived null
        val request = requestedState.live
        request?.tab ?: return@derived null
        val content = header.content.live
        val sharedChannelContent = content as? M2SharedChannelContent
        val privateFeedContent = content as? M2ChannelContentNamedPrivateChannel
        // Only shared channel content with a loaded record gets an authorized applications VM, and
        // it is tied to the controller's lifetime rather than this derivation.
        val authorizedAppsVm = sharedChannelContent?.let {
            header.record.value?.let {
                val channelRef = Ref<M2ChannelRecord>(it.id, it.arenaId, workspace.client.arena)
                AuthorizedApplicationsVm(lifetime, workspace.client, workspace.permissions, ChannelPermissionContext(channelRef), workspace.meID)
            }
        }

        // Shared channels get a channel host once the record id is known, and named private
        // channels get a personal host keyed by their name; any other content gets no host.
        val host =
            when {
                sharedChannelContent != null -> header.record.live?.id?.let { channelId ->
                    ChannelSubscriptionsVmHost(workspace.client, workspace.apiVersionsVm, channelId, editSubscriptionsPermitted.live)
                }
                privateFeedContent != null ->
                    PersonalSubscriptionsVmHost(workspace.client, workspace.apiVersionsVm, workspace.me.value, privateFeedContent.name, workspace.featureFlags)
                else -> null
            }

        // A subscriptions VM is made only when external is not true, so a null external counts as
        // internal.
        val subscriptionsVm = host?.let { if (workspace.me.value.external != true) subscriptionsVm(this, it) else null }

        val personalSubscriptionsVm = privateFeedContent?.let { personalSubscriptionsVm(this, it.name) }
        // Feed options need both named private channel content and a loaded record id.
        val feedOptionsVm = privateFeedContent?.let { feed ->
            header.record.live?.id?.let { channelId -> privateFeedOptionsVm(this, feed, channelId) }
        }
        ChannelInfoPopupViewModels(header, authorizedAppsVm, host, personalSubscriptionsVm, subscriptionsVm, feedOptionsVm)
    }

    // Tab and source are passed through even when viewModels is null, for example when a tab is
    // set but no header is present.
    val dialogState = derived {
        val viewModels = viewModels.live
        val tab = requestedState.live?.tab
        val navigationSource = requestedState.live?.navigationSource
        ChannelInfoPopupDialogState(viewModels,  tab, navigationSource)
    }

    // Keeps the current header and source; with no request, the header is null, so viewModels
    // stays null.
    internal inline fun copyRequestedState(tab: ChannelInfoPopupTab?) = ChannelInfoPopupRequestedState(
        header = requestedState.value?.header,
        tab = tab,
        navigationSource = requestedState.value?.navigationSource,
    )

    // Replaces the whole request; a null tab or header leaves the popup hidden because viewModels
    // returns null.
    fun show(header: ChannelHeaderVM?, tab: ChannelInfoPopupTab?, navigationSource: ChannelInfoNavigationSource?) {
        requestedState.value = ChannelInfoPopupRequestedState(header, tab, navigationSource)
    }

    // Writing a tab keeps the header and source; reading gives null when nothing is requested.
    val tab: MutableProperty<ChannelInfoPopupTab?> = requestedState.bindMutableProperty {
        set { requestedState.value = copyRequestedState(it) }
        get { requestedState.value?.tab }
    }

    // True only when both a tab and view models are present.
    internal val _visible = derived { dialogState.live.let { ds -> ds.tab != null && ds.viewModels != null } }

    // Hiding the popup drops the requested state; the shown state follows the dialog state.
    val visible: MutableProperty<Boolean> = requestedState.bindMutableProperty {
        // Setting true does nothing, so the popup can only be opened through show or tab.
        set { isVisible -> if (!isVisible) dismiss() }
        get { _visible.value }
    }

    // Clearing the request turns header and viewModels to null, which makes visible false.
    fun dismiss() {
        requestedState.value = null
    }

    init {
        // Each tab value, including null after dismiss, is passed to the callback.
        tab.forEach(lifetime) {
            onTabSelected(it)
        }

        // Report an open event only when the popup goes from not opened to opened.
        dialogState.scanPreviousToCurrent().forEach(lifetime) { (previous, current) ->
            val currentDialogState = current
            // The previous state counts as closed if it is absent or lacks a tab, a source or view
            // models, so switching tabs while open logs nothing. The current state needs only a
            // tab and a source, and its view models are not checked.
            if (previous == null || previous.tab == null || previous.navigationSource == null || previous.viewModels == null) {
                if (currentDialogState.tab != null && currentDialogState.navigationSource != null)
                {
                    metrics.event(ChatsEvents.ChannelInfoOpened) { params ->
                        params[navigationSource] = currentDialogState.navigationSource
                    }
                }
            }
        }
    }

}
