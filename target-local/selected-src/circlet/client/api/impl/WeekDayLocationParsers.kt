@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing WeekDayLocation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WeekDayLocation.jsonify_WeekDayLocation(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("day", day)
    __builder.put("remote", remote)
}

suspend fun JsonElement.parse_List_WeekDayLocation(context: CallContext): List<WeekDayLocation> =
    asArray().map { it.parse_WeekDayLocation(context) }

suspend fun JsonElement.parse_WeekDayLocation(context: CallContext): WeekDayLocation =
    WeekDayLocation(
        day = asObject()["day"]!!.asValue().intValue(),
        remote = asObject()["remote"]!!.asValue().boolValue()
    )
