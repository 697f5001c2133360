@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ES_AuthModuleSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ES_AuthModuleSettings.jsonify_ES_AuthModuleSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_ES_AuthModuleSettings(context: CallContext): ES_AuthModuleSettings =
    context.registry.deserialize(asObject(), context)
