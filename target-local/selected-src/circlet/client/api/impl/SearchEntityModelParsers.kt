@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.SearchEntityModel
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

// Reading and writing SearchEntityModel as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_SearchEntityModel(context: CallContext): Batch<SearchEntityModel> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_SearchEntityModel(context) }
    )

suspend fun JsonElement.parse_SearchEntityModel(context: CallContext): SearchEntityModel =
    SearchEntityModel(
        key = asObject()["key"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        fields = asObject()["fields"]!!.parse_List_SearchField(context)
    )
