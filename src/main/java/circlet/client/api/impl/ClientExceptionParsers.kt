/*
 * Converts ClientException to and from a JSON object with one property per field. jsonify writes
 * severity as its enum name and every other field as-is, and skips stacktrace and type when they
 * are null. parse reads the same keys back, so the two functions must keep matching key names.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionSeverity
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ClientException as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ClientException.jsonify_ClientException(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Severity is written as its enum constant name, which parse turns back with valueOf, so
    // renaming a constant makes previously written names fail to parse.
    __builder.put("severity", severity.name)
    __builder.put("message", message)
    __builder.put("logger", logger)
    __builder.put("descriptor", descriptor)
    __builder.put("location", location)
    __builder.put("date", date)
    // A null stacktrace or type is left out of the object rather than written, and parse maps a
    // missing key back to null.
    stacktrace?.let { stacktrace -> __builder.put("stacktrace", stacktrace) }
    type?.let { type -> __builder.put("type", type) }
    __builder.put("clientVersion", clientVersion)
    __builder.put("appLoaded", appLoaded)
}

/**
 * Required keys use !!, so a missing one throws NullPointerException; stacktrace and type become
 * null when missing or JSON null, and date is read as a long.
 */
suspend fun JsonElement.parse_ClientException(context: CallContext): ClientException =
    ClientException(
        severity = ClientExceptionSeverity.valueOf(asObject()["severity"]!!.asValue().stringValue()),
        message = asObject()["message"]!!.asValue().stringValue(),
        logger = asObject()["logger"]!!.asValue().stringValue(),
        descriptor = asObject()["descriptor"]!!.asValue().stringValue(),
        location = asObject()["location"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.asValue().longValue(),
        stacktrace = asObject()["stacktrace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        type = asObject()["type"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        clientVersion = asObject()["clientVersion"]!!.asValue().stringValue(),
        appLoaded = asObject()["appLoaded"]!!.asValue().boolValue()
    )
