package circlet.client.api.apps

/**
 * A context-menu item an application adds to the UI, as the application sends it.
 */
interface ContextMenuItemUiExtensionIn
