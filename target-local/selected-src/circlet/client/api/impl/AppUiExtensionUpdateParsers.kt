@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing AppUiExtensionUpdate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppUiExtensionUpdate(context: CallContext): AppUiExtensionUpdate =
    AppUiExtensionUpdate(
        extensions = asObject()["extensions"]!!.parse_List_AppUiExtensionInternal(context)
    )
