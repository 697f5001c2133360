@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientDeviceType
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing ClientDeviceType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ClientDeviceType(context: CallContext): ClientDeviceType =
    ClientDeviceType.valueOf(asValue().stringValue())
