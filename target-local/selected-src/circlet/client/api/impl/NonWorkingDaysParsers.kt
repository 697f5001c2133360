@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NonWorkingDays
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing NonWorkingDays as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_NonWorkingDays(context: CallContext): List<NonWorkingDays> =
    asArray().map { it.parse_NonWorkingDays(context) }

suspend fun JsonElement.parse_NonWorkingDays(context: CallContext): NonWorkingDays =
    NonWorkingDays(
        since = asObject()["since"]!!.parse_ADate(context),
        till = asObject()["till"]!!.parse_ADate(context)
    )
