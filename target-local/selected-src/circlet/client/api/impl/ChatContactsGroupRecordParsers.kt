@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChatContactsGroupRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatContactsGroupRecord(context: CallContext): ChatContactsGroupRecord =
    ChatContactsGroupRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        types = asObject()["types"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        m2UnreadStatus = asObject()["m2UnreadStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_M2UnreadStatus(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
