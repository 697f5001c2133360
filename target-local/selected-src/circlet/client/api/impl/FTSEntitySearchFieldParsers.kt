@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.FTSEntitySearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing FTSEntitySearchField as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FTSEntitySearchField(context: CallContext): FTSEntitySearchField =
    FTSEntitySearchField(
        entity = asObject()["entity"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        targetField = asObject()["targetField"]!!.asValue().stringValue()
    )
