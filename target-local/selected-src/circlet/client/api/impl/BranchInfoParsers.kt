@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing BranchInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_BranchInfo(context: CallContext): Batch<BranchInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_BranchInfo(context) }
    )

suspend fun JsonElement.parse_BranchInfo(context: CallContext): BranchInfo =
    BranchInfo(
        head = asObject()["head"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_BranchInfo(context: CallContext): List<BranchInfo> =
    asArray().map { it.parse_BranchInfo(context) }
