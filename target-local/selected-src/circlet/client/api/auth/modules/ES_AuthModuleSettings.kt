package circlet.client.api.auth.modules

/**
 * How an authentication module signs members in (built-in passwords, an identity provider ...).
 */
interface ES_AuthModuleSettings
