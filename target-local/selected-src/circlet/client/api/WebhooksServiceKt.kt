@file:JvmName("WebhooksServiceKt")

package circlet.client.api

import circlet.client.api.apps.HttpHeaderDTO

/**
 * Route templates matching the paths written inline on the service annotations; keep both in step
 * when a route changes.
 */
private const val WEBHOOKS = "{application}/webhooks"
private const val WEBHOOK = "{application}/webhooks/{webhookId}"
private const val SUBSCRIPTIONS = "{application}/webhooks/{webhookId}/subscriptions"
private const val SUBSCRIPTION = "{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}"
/**
 * Same text as the inline `HttpApiDoc` on the payload template parameters, as a raw string, so
 * backslashes appear singly here but doubled in the escaped literals.
 */
private const val PAYLOAD_TEMPLATE_DOC = """Alternatively to `payloadFields`, you can specify `payloadTemplate` parameter. This is a free-form template for HTTP body.
            You can use variables in the template, which will be replaced with actual values when the webhook is triggered.
            To reference a variable, use the following syntax: `{{variableName}}`. For example, for `Chat Messages` subscription,
            `{{message.author.name}}` will be replaced with the name of the author of the message.
            To escape an opening curly brace, use `\{`. To escape a backslash, use `\\`.
            To explore the available variables, please set up a webhook for your application in UI with relevant subscriptions, and have a look at the `Customize Payload` section.
            The children of the `payload` node are available as variables.
        """
private const val PAYLOAD_TEMPLATE_EXPERIMENTAL_TEXT = "This parameter is experimental and its behavior may be changed or removed in future versions"

/**
 * Returns a copy of the delivery with every request header named `headerName` given
 * `newHeaderValue`. Name matching is exact and case-sensitive.
 */
fun AppMessageDeliveryDTO.replaceHeader(headerName: String, newHeaderValue: List<String>): AppMessageDeliveryDTO {
    // Arguments are positional, so they must follow the constructor's parameter order; adding or
    // reordering fields in the DTO means updating this call.
    return AppMessageDeliveryDTO(
        id, messageType, webhook, deliveryId, successful, sentAt, duration,
        method, url,
        requestHeaders?.map { header ->
            if (header.name == headerName) HttpHeaderDTO(header.name, false, newHeaderValue) else header
        },
        requestBody,
        responseStatusCode, responseHeaders, responseBody, httpClientError
    )
}
