@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing BranchDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_BranchDetails(context: CallContext): Batch<BranchDetails> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_BranchDetails(context) }
    )

suspend fun JsonElement.parse_BranchDetails(context: CallContext): BranchDetails =
    BranchDetails(
        head = asObject()["head"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue(),
        commitDate = asObject()["commitDate"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
    )
