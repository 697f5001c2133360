@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitFileAttribute
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing GitFileAttribute_AttributeState as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitFileAttribute_AttributeState(context: CallContext): GitFileAttribute.AttributeState =
    GitFileAttribute.AttributeState.valueOf(asValue().stringValue())
