@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.ContactListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ContactListCFValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ContactListCFValue(context: CallContext): ContactListCFValue =
    ContactListCFValue(
        contacts = asObject()["contacts"]!!.parse_List_String(context)
    )
