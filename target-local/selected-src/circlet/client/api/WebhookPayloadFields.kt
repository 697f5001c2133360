package circlet.client.api

/** Marks the parameter that lists the payload fields a webhook sends. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class WebhookPayloadFields
