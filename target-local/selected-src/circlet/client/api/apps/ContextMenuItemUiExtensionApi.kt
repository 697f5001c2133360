package circlet.client.api.apps

/**
 * A context-menu item an application adds to the UI, as the server describes it.
 */
interface ContextMenuItemUiExtensionApi
