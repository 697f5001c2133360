package circlet.client.api

/**
 * Name, description, keystore, response message and auth may be absent, while url, retry setting,
 * accepted codes and event types must always be given.
 */
data class WebhookDTO(
    val name: String?,
    val description: String?,
    val enabled: Boolean,
    val url: String,
    val doRetries: Boolean,
    val acceptedHttpResponseCodes: List<Int>,
    val sslKeystore: String?,
    val responseMsg: WebhookResponseMessage?,
    val eventTypes: List<WebhookEventType>,
    val auth: WebhookAuthDTO?
)
