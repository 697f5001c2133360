@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing AppUiExtensionInternal as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppUiExtensionInternal(context: CallContext): AppUiExtensionInternal =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_AppUiExtensionInternal(context: CallContext): List<AppUiExtensionInternal> =
    asArray().map { it.parse_AppUiExtensionInternal(context) }

fun AppUiExtensionInternal.jsonify_AppUiExtensionInternal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}
