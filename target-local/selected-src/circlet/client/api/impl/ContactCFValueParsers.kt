@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ContactCFValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ContactCFValue(context: CallContext): ContactCFValue =
    ContactCFValue(
        contact = asObject()["contact"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
