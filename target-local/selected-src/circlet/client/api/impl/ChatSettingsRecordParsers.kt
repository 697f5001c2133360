@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CollapseContacts
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.arrayElements
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChatSettingsRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatSettingsRecord(context: CallContext): ChatSettingsRecord =
    ChatSettingsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        collapseContacts = asObject()["collapseContacts"]?.takeUnless { unwrap(it).isNull }
            ?.let { CollapseContacts.valueOf(it.asValue().stringValue()) } ?: CollapseContacts.None,
        hideLabels = asObject()["hideLabels"]?.takeUnless { unwrap(it).isNull }?.asValue()?.boolValue() ?: true,
        hideResolvedContacts = asObject()["hideResolvedContacts"]?.takeUnless { unwrap(it).isNull }?.arrayElements()?.map { s ->
            ChatHideResolvedContactsSetting(
                groupId = s.asObject()["groupId"]!!.asValue().stringValue(),
                channelTypes = s.asObject()["channelTypes"]!!.parse_List_String(context)
            )
        } ?: emptyList()
    )
