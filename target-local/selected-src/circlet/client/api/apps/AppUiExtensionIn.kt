package circlet.client.api.apps

/** A UI extension of an application as the application sets it. */
interface AppUiExtensionIn
