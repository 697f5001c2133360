package circlet.client.api.apps

/**
 * A menu item an application adds to the UI, as the application sends it.
 */
interface MenuItemUiExtensionIn
