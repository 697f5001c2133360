@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing RepositoryMirrorPushNotificationInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_RepositoryMirrorPushNotificationInfo(context: CallContext): RepositoryMirrorPushNotificationInfo =
    RepositoryMirrorPushNotificationInfo(
        url = asObject()["url"]!!.asValue().stringValue(),
        secret = asObject()["secret"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
