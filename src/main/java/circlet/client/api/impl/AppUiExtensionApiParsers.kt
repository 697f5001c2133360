/*
 * Reads AppUiExtensionApi, a polymorphic type, by handing each JSON object to the call context's
 * registry, which picks the concrete class. The list parser does the same for each array element.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing AppUiExtensionApi as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppUiExtensionApi(context: CallContext): AppUiExtensionApi =
    context.registry.deserialize(asObject(), context)

/**
 * Every array element must be a JSON object, since each one goes through asObject.
 */
suspend fun JsonElement.parse_List_AppUiExtensionApi(context: CallContext): List<AppUiExtensionApi> =
    asArray().map { it.parse_AppUiExtensionApi(context) }
