@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AdvancedSearchBatchWithTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing AdvancedSearchBatchWithTag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AdvancedSearchBatchWithTag(context: CallContext): AdvancedSearchBatchWithTag =
    AdvancedSearchBatchWithTag(
        tag = asObject()["tag"]!!.asValue().stringValue(),
        items = asObject()["items"]!!.parse_List_EntityHit(context),
        hasMore = asObject()["hasMore"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_AdvancedSearchBatchWithTag(context: CallContext): List<AdvancedSearchBatchWithTag> =
    asArray().map { it.parse_AdvancedSearchBatchWithTag(context) }
