@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChatNotificationGroupSchemeDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatNotificationGroupSchemeDTO(context: CallContext): ChatNotificationGroupSchemeDTO =
    ChatNotificationGroupSchemeDTO(
        groupId = asObject()["groupId"]!!.asValue().stringValue(),
        groupName = asObject()["groupName"]!!.asValue().stringValue(),
        defaultGroup = asObject()["defaultGroup"]!!.asValue().boolValue(),
        supportsPerContactSettings = asObject()["supportsPerContactSettings"]!!.asValue().boolValue(),
        supportsPerContactEmailSettings = asObject()["supportsPerContactEmailSettings"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        supportsSubscribeToAllThreads = asObject()["supportsSubscribeToAllThreads"]!!.asValue().boolValue(),
        personalContact = asObject()["personalContact"]!!.asValue().boolValue(),
        supportsDeletion = asObject()["supportsDeletion"]!!.asValue().boolValue(),
        notificationLevelSetting = asObject()["notificationLevelSetting"]!!.asValue().stringValue(),
        notifyAboutThreadsSetting = asObject()["notifyAboutThreadsSetting"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        enableEmailNotificationSetting = asObject()["enableEmailNotificationSetting"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        matchingChannelTypes = asObject()["matchingChannelTypes"]!!.parse_List_String(context),
        alwaysSubscribedChannelTypes = asObject()["alwaysSubscribedChannelTypes"]!!.parse_List_String(context),
        hidden = asObject()["hidden"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
