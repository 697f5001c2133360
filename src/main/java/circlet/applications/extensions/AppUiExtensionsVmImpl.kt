/*
 * Keeps the workspace's list of app UI extensions and splits it by extension type into reactive
 * lists for menu items, app homepages, chat bots, getting-started entries and top-level pages. At
 * start it reads a stored copy through AppUiExtensionPersistence and, if there is one, publishes
 * it and sets ready. It then reloads from the server on connection status changes and through
 * durableFlux. Each reload goes through storeMenuItems, which publishes the list through
 * setUiExtensionsProp, saves it and sets ready.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.impl.applicationUiExtensionsUpdates
import circlet.platform.client.durableFlux
import circlet.platform.client.property
import runtime.reactive.asNullable
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.reactive.Computed
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.awaitValue
import runtime.reactive.computedWithPrevious
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.view
import kotlinx.coroutines.TimeoutCancellationException
import libraries.klogging.KLoggers

private val log = KLoggers.logger("AppUiExtensionsVmImpl")

internal class AppUiExtensionsVmImpl(
    workspace: Workspace
) : Lifetimed, AppUiExtensionsVm {
    override val lifetime: Lifetime = workspace.lifetime
    private val client = workspace.client
    private val uiExtPersistence = AppUiExtensionPersistence(client)
    override val topLevelPageExtensionsStateVm: TopLevelPageExtensionsStateVm = topLevelPageExtensionsStateVm(workspace)

    override val allUiExtensionsProp = mutableProperty(listOf<AppUiExtensionInternal>())
    // Menu items keep the filters of the previously computed item with the same unique code
    override val menuExtensionsProp: Computed<List<AppMenuItemUiExtensionInternal>> = computedWithPrevious(this) { prev: Maybe<List<AppMenuItemUiExtensionInternal>> ->
        val oldItems = prev.asNullable?.associateBy { it.item.extensionUniqueCode() }
        allUiExtensionsProp.live.filterIsInstance<MenuItemUiExtensionInternal>().map {
            withFilters(it, oldItems?.get(it.extensionUniqueCode()))
        }
    }
    override val appHomepageExtensionsProp: Property<List<ApplicationHomepageUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<ApplicationHomepageUiExtensionInternal>() }

    override val appChatBotExtensionsProp: Property<List<ChatBotUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<ChatBotUiExtensionInternal>() }

    override val gettingStartedExtensionsProp: Property<List<GettingStartedUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<GettingStartedUiExtensionInternal>() }

    override val appTopLevelPageExtensionsProp: Property<List<TopLevelPageUiExtensionInternal>> =
        derived { allUiExtensionsProp.live.filterIsInstance<TopLevelPageUiExtensionInternal>() }

    // Keyed by app id; if several extensions belong to one app, associate keeps the entry from the
    // last of them.
    private val appPropById: Property<Map<String, Property<ES_App>>> = derived { allUiExtensionsProp.live.associate { ext -> ext.app.id to ext.app.property() } }

    // Returns null for an app that has no extension in the current list.
    override fun appProp(appId: String): Property<ES_App>? = appPropById.value[appId]

    // Set to true after a stored list is read or after any storeMenuItems call, and never set back
    // to false in this class.
    val ready = mutableProperty(false)

    init {
        launch(lifetime, Ui) {
            val allMenuExtensions = uiExtPersistence.readFromStorage()
            if (allMenuExtensions != null) {
                setUiExtensionsProp(allMenuExtensions)
                ready.value = true
            }
            // When a stored list is already shown, the first server reload waits 5000 ms;
            // otherwise it starts at once.
            if (ready.value)
                delay(5000)
            // Each new connection status value launches a reload in the lifetime that view passes
            // for that value.
            client.connectionStatus.view(lifetime) { lt, _ -> launch(lt, Ui) { reloadUiExtensions() } }
            durableFlux(lifetime, client, { reloadUiExtensions() }, { reloadUiExtensions() })
        }
    }

    override suspend fun awaitLoaded() {
        try {
            // Waits at most 1000 ms; a timeout is only logged, so callers go on with whatever list
            // is present.
            ready.awaitValue(lifetime, true, 1000L)
        } catch (e: TimeoutCancellationException) {
            log.warn("Failed to wait for ready=true flag for AppUiExtensionsVm")
        }
    }

    override suspend fun reloadUiExtensions() {
        val uiExtensions = backoff {
            client.api.applicationUiExtensionsUpdates().currentUiExtensions()
        }
        storeMenuItems(uiExtensions)
    }

    // With appId null the whole list is replaced. Otherwise only that app's entries are replaced:
    // stored [A1, B1], appId "A", uiExtensions [A2] gives [B1, A2].
    internal suspend fun storeMenuItems(uiExtensions: List<AppUiExtensionInternal>, appId: String? = null) {
        // Missing storage counts as an empty list, so a per-app update still works before anything
        // has been saved.
        val oldItems = uiExtPersistence.readFromStorage() ?: listOf()
        val newValue = if (appId == null) uiExtensions else oldItems.filterNot { it.app.id == appId }.plus(uiExtensions)
        setUiExtensionsProp(newValue)
        uiExtPersistence.saveToStorage(newValue)
        ready.value = true
    }

    private suspend fun setUiExtensionsProp(newValue: List<AppUiExtensionInternal>) {
        // distinct means each app reference is resolved only once, even when it has several
        // extensions.
        val appRefs = newValue.map { it.app }.distinct()
        client.arena.resolveRefsOrFetch(appRefs) // pre-load apps in cache
        // The list is published only after resolveRefsOrFetch returns.
        allUiExtensionsProp.value = newValue
    }

}
