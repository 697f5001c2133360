@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SideBySideDiffFragmentType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing SideBySideDiffFragmentType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SideBySideDiffFragmentType(context: CallContext): SideBySideDiffFragmentType =
    SideBySideDiffFragmentType.valueOf(asValue().stringValue())
