@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing SubscriptionFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SubscriptionFilter(context: CallContext): List<SubscriptionFilter> =
    asArray().map { it.parse_SubscriptionFilter(context) }

suspend fun JsonElement.parse_SubscriptionFilter(context: CallContext): SubscriptionFilter =
    context.registry.deserialize(asObject(), context)
