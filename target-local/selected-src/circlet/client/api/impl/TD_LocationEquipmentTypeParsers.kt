@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_LocationEquipmentType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TD_LocationEquipmentType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Array_TD_LocationEquipmentType(context: CallContext): Array<TD_LocationEquipmentType> =
    asArray().map { it.parse_TD_LocationEquipmentType(context) }.toTypedArray()

suspend fun JsonElement.parse_TD_LocationEquipmentType(context: CallContext): TD_LocationEquipmentType =
    TD_LocationEquipmentType(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )
