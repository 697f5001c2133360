@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PathStatistics
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing PathStatistics as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PathStatistics(context: CallContext): PathStatistics =
    PathStatistics(
        commits = asObject()["commits"]!!.parse_List_Int(context)
    )
