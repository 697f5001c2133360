@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_UrlParameterOption
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing HA_UrlParameterOption as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_UrlParameterOption(context: CallContext): HA_UrlParameterOption =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_HA_UrlParameterOption(context: CallContext): List<HA_UrlParameterOption> =
    asArray().map { it.parse_HA_UrlParameterOption(context) }
