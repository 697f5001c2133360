@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientIDE
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing ClientIDE as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ClientIDE(context: CallContext): ClientIDE =
    ClientIDE.valueOf(asValue().stringValue())
