@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.td.VcsHostingPassword
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing VcsHostingPassword as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_VcsHostingPassword(context: CallContext): VcsHostingPassword =
    VcsHostingPassword(
        password = asObject()["password"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
