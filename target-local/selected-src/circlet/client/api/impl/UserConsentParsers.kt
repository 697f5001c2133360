@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing UserConsent as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun UserConsent.jsonify_UserConsent(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

suspend fun JsonElement.parse_UserConsent(context: CallContext): UserConsent =
    UserConsent.valueOf(asValue().stringValue())
