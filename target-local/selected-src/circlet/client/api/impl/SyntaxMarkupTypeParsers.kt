@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.code.SyntaxMarkupType
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing SyntaxMarkupType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SyntaxMarkupType(context: CallContext): SyntaxMarkupType =
    SyntaxMarkupType.valueOf(asValue().stringValue())
