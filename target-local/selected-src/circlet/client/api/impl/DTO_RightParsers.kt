@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DTO_Right
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing DTO_Right as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DTO_Right(context: CallContext): DTO_Right =
    DTO_Right(
        typeCode = asObject()["typeCode"]!!.asValue().stringValue(),
        code = asObject()["code"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> =
    asArray().map { it.parse_DTO_Right(context) }
