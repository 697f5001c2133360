@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GlobalNotificationSettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GlobalNotificationSettings(context: CallContext): GlobalNotificationSettings =
    GlobalNotificationSettings(
        emailNotificationsEnabled = asObject()["emailNotificationsEnabled"]!!.asValue().boolValue(),
        notificationEmail = asObject()["notificationEmail"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pushNotificationEnabled = asObject()["pushNotificationEnabled"]!!.asValue().boolValue(),
        desktopInactivityTimeout = asObject()["desktopInactivityTimeout"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
