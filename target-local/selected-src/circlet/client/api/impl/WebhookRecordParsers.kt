@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing WebhookRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Ref_WebhookRecord(context: CallContext): Ref<WebhookRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_WebhookRecord(ctx) }!!

suspend fun JsonElement.parse_WebhookRecord(context: CallContext): WebhookRecord =
    WebhookRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        subscriptions = asObject()["subscriptions"]!!.parse_List_SubscriptionDTO(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        useAppEndpoint = asObject()["useAppEndpoint"]!!.asValue().boolValue(),
        endpoint = asObject()["endpoint"]!!.parse_EndpointDTO(context),
        useAppEndpointAuth = asObject()["useAppEndpointAuth"]!!.asValue().boolValue(),
        endpointAuth = asObject()["endpointAuth"]!!.parse_EndpointAuthDTO(context),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        acceptedHttpResponseCodes = asObject()["acceptedHttpResponseCodes"]!!.parse_List_Int(context),
        doRetries = asObject()["doRetries"]!!.asValue().boolValue(),
        payloadFields = asObject()["payloadFields"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        payloadTemplate = asObject()["payloadTemplate"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
