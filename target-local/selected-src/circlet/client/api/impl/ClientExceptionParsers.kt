@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ClientException as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ClientException.jsonify_ClientException(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("severity", severity.name)
    __builder.put("message", message)
    __builder.put("logger", logger)
    __builder.put("descriptor", descriptor)
    __builder.put("location", location)
    __builder.put("date", date)
    stacktrace?.let { stacktrace -> __builder.put("stacktrace", stacktrace) }
    type?.let { type -> __builder.put("type", type) }
    __builder.put("clientVersion", clientVersion)
    __builder.put("appLoaded", appLoaded)
}
