@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing WebhookDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WebhookDTO.jsonify_WebhookDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    name?.let { name -> __builder.put("name", name) }
    description?.let { description -> __builder.put("description", description) }
    __builder.put("enabled", enabled)
    __builder.put("url", url)
    __builder.put("doRetries", doRetries)
    acceptedHttpResponseCodes.let { acceptedHttpResponseCodes -> __builder.putArray("acceptedHttpResponseCodes") { acceptedHttpResponseCodes.forEach { push(it) } } }
    sslKeystore?.let { sslKeystore -> __builder.put("sslKeystore", sslKeystore) }
    responseMsg?.let { responseMsg -> __builder.putValue("responseMsg") { value { responseMsg.jsonify_WebhookResponseMessage(this, __registry) } } }
    eventTypes.let { eventTypes -> __builder.putArray("eventTypes") { eventTypes.forEach { item -> pushValue { value { item.jsonify_WebhookEventType(this, __registry) } } } } }
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_WebhookAuthDTO(this, __registry) } } }
}

suspend fun JsonElement.parse_WebhookDTO(context: CallContext): WebhookDTO =
    WebhookDTO(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        url = asObject()["url"]!!.asValue().stringValue(),
        doRetries = asObject()["doRetries"]!!.asValue().boolValue(),
        acceptedHttpResponseCodes = asObject()["acceptedHttpResponseCodes"]!!.parse_List_Int(context),
        sslKeystore = asObject()["sslKeystore"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        responseMsg = asObject()["responseMsg"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_WebhookResponseMessage(context) },
        eventTypes = asObject()["eventTypes"]!!.parse_List_WebhookEventType(context),
        auth = asObject()["auth"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_WebhookAuthDTO(context) }
    )
