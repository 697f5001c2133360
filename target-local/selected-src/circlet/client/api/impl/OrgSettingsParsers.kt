@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.OrgSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing OrgSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_OrgSettings(context: CallContext): OrgSettings =
    OrgSettings(
        availableRightsCodes = asObject()["availableRightsCodes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) }
    )
