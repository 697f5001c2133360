/*
 * Describes a view model that exposes app UI extensions as reactive properties. It holds the full
 * list and separate lists for menu items, app homepages, chat bots, getting started and top-level
 * pages. It also offers a per-app property lookup by id, and suspend calls to wait for loading and
 * to reload.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import runtime.reactive.Property

interface AppUiExtensionsVm {
    val allUiExtensionsProp: Property<List<AppUiExtensionInternal>>
    val menuExtensionsProp: Property<List<AppMenuItemUiExtensionInternal>>
    val appHomepageExtensionsProp: Property<List<ApplicationHomepageUiExtensionInternal>>
    val appChatBotExtensionsProp: Property<List<ChatBotUiExtensionInternal>>
    val gettingStartedExtensionsProp: Property<List<GettingStartedUiExtensionInternal>>
    val appTopLevelPageExtensionsProp: Property<List<TopLevelPageUiExtensionInternal>>
    val topLevelPageExtensionsStateVm: TopLevelPageExtensionsStateVm

    /**
     * The result is nullable, so callers must handle an app id that has no property.
     */
    fun appProp(appId: String): Property<ES_App>?

    suspend fun awaitLoaded()
    suspend fun reloadUiExtensions()
}
