@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Field
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing HA_Field as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Field(context: CallContext): HA_Field =
    HA_Field(
        name = asObject()["name"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_HA_Type(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Description(context) },
        deprecation = asObject()["deprecation"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_HA_Deprecation(context) },
        optional = asObject()["optional"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_HA_Field(context: CallContext): List<HA_Field> =
    asArray().map { it.parse_HA_Field(context) }
