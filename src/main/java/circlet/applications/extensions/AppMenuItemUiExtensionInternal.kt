package circlet.applications.extensions

import circlet.client.api.apps.MenuItemUiExtensionInternal

/**
 * A menu item extension with the filters it is shown under (context key -> shown), kept across reloads of
 * the item with the same unique code.
 */
class AppMenuItemUiExtensionInternal(
    val item: MenuItemUiExtensionInternal,
    val filters: MutableMap<String, Boolean>
)

/**
 * Wraps [item], taking over the filters of [previous] (the item with the same unique code before the reload).
 */
fun withFilters(item: MenuItemUiExtensionInternal, previous: AppMenuItemUiExtensionInternal?): AppMenuItemUiExtensionInternal =
    AppMenuItemUiExtensionInternal(item, previous?.filters ?: mutableMapOf())
