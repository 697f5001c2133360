@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.StringListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing StringListCFValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_StringListCFValue(context: CallContext): StringListCFValue =
    StringListCFValue(
        values = asObject()["values"]!!.parse_List_String(context)
    )
