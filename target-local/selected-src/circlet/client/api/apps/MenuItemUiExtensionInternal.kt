package circlet.client.api.apps

/**
 * A menu item an application adds to the UI, as the client keeps it.
 */
interface MenuItemUiExtensionInternal : AppUiExtensionInternal
