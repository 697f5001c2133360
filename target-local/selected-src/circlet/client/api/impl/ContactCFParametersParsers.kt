@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFParameters
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ContactCFParameters as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ContactCFParameters(context: CallContext): ContactCFParameters =
    ContactCFParameters(
        kinds = asObject()["kinds"]!!.parse_List_String(context)
    )
