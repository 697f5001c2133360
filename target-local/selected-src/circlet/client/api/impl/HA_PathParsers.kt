@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Path
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing HA_Path as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Path(context: CallContext): HA_Path =
    HA_Path(
        segments = asObject()["segments"]!!.parse_List_HA_PathSegment(context)
    )
