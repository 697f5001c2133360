/*
 * Reads SubscriptionDTO objects, singly or as a list mapped element by element. Nested values such
 * as the subscription, the ES_App reference and the requested authorizations go to their own
 * parsers.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing SubscriptionDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SubscriptionDTO(context: CallContext): List<SubscriptionDTO> =
    asArray().map { it.parse_SubscriptionDTO(context) }

/**
 * id, name, enabled and subscription are required and throw through !! when missing. feed,
 * application and requestedAuthentication become null when the key is absent or holds JSON null.
 * As a result, the non-null Ref_ES_App parser only ever sees a present, non-null value.
 */
suspend fun JsonElement.parse_SubscriptionDTO(context: CallContext): SubscriptionDTO =
    SubscriptionDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        subscription = asObject()["subscription"]!!.parse_CustomGenericSubscription(context),
        feed = asObject()["feed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        application = asObject()["application"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_Ref_ES_App(context) },
        requestedAuthentication = asObject()["requestedAuthentication"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_SubscriptionRequestedAuthorizations(context) }
    )
