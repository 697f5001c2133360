@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing SavedMessageDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SavedMessageDetails(context: CallContext): SavedMessageDetails =
    SavedMessageDetails(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        labels = asObject()["labels"]!!.parse_List_Ref_SavedMessageLabel(context),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )
