@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DTO_PushNotificationDevice as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DTO_PushNotificationDevice(context: CallContext): DTO_PushNotificationDevice =
    DTO_PushNotificationDevice(
        platform = asObject()["platform"]!!.parse_PushNotificationsPlatform(context),
        deviceId = asObject()["deviceId"]!!.asValue().stringValue(),
        appId = asObject()["appId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        osVersion = asObject()["osVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        platformInfo = asObject()["platformInfo"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        enabled = asObject()["enabled"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_List_DTO_PushNotificationDevice(context: CallContext): List<DTO_PushNotificationDevice> =
    asArray().map { it.parse_DTO_PushNotificationDevice(context) }
