@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ContactExtraTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading ChatContactDetails.Default (className "Default") as JSON: objects by field name, enums by name.

suspend fun JsonElement.parse_ChatContactDetails_Default(context: CallContext): ChatContactDetails.Default =
    ChatContactDetails.Default(
        type = asObject()["type"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        fontIcon = asObject()["fontIcon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        fontIconColor = asObject()["fontIconColor"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_PrivateFeedColor(context) },
        access = asObject()["access"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_M2_Access(context) },
        resolvedImpl = asObject()["resolvedImpl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        extra = asObject()["extra"]?.takeUnless { unwrap(it).isNull }?.let { e ->
            ContactExtraTag(e.asObject()["primary"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() })
        }
    )
