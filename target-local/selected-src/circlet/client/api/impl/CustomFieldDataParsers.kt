@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CustomFieldData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CustomFieldData(context: CallContext): CustomFieldData =
    CustomFieldData(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_CustomFieldType(context),
        multivalued = asObject()["multivalued"]!!.asValue().boolValue(),
        parameters = asObject()["parameters"]?.parse_CFParametersNullable(context),
        required = asObject()["required"]!!.asValue().boolValue(),
        defaultValue = asObject()["defaultValue"]!!.parse_CFValue(context),
        constraint = asObject()["constraint"]?.parse_CFConstraintNullable(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        order = asObject()["order"]!!.asValue().intValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )
