@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.td.DryRunResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing DryRunResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DryRunResult(context: CallContext): DryRunResult =
    DryRunResult(
        possible = asObject()["possible"]!!.asValue().boolValue(),
        droppedMemberships = asObject()["droppedMemberships"]!!.parse_List_String(context)
    )
