@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomizableHeader
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing CustomizableHeader as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CustomizableHeader(context: CallContext): CustomizableHeader =
    CustomizableHeader(
        name = asObject()["name"]!!.asValue().stringValue(),
        value = asObject()["value"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_CustomizableHeader(context: CallContext): List<CustomizableHeader> =
    asArray().map { it.parse_CustomizableHeader(context) }
