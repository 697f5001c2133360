@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ExtendedType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ExtendedType(context: CallContext): ExtendedType =
    ExtendedType(
        key = asObject()["key"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_ExtendedType(context: CallContext): List<ExtendedType> =
    asArray().map { it.parse_ExtendedType(context) }
