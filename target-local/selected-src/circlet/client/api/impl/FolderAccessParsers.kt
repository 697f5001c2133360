@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FolderAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing FolderAccess as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FolderAccess(context: CallContext): FolderAccess =
    FolderAccess(
        permissions = asObject()["permissions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_FolderAccessRecipient(context) },
        restricted = asObject()["restricted"]!!.asValue().boolValue()
    )
