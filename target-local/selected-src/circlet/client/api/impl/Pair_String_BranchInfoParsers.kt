@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing Pair_String_BranchInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Pair_String_BranchInfo(context: CallContext): Pair<String, BranchInfo> =
    Pair(asObject()["first"]!!.asValue().stringValue(), asObject()["second"]!!.parse_BranchInfo(context))
