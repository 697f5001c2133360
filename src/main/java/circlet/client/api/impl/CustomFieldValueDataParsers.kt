/*
 * Reads CustomFieldValueData from JSON and requires both keys: customField is parsed as
 * CustomFieldData and value by parse_CFValue. A missing key throws NullPointerException.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing CustomFieldValueData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CustomFieldValueData(context: CallContext): CustomFieldValueData =
    CustomFieldValueData(
        customField = asObject()["customField"]!!.parse_CustomFieldData(context),
        value = asObject()["value"]!!.parse_CFValue(context)
    )

/**
 * Parses each array element with parse_CustomFieldValueData, keeping order, so an empty array
 * gives an empty list.
 */
suspend fun JsonElement.parse_List_CustomFieldValueData(context: CallContext): List<CustomFieldValueData> =
    asArray().map { it.parse_CustomFieldValueData(context) }
