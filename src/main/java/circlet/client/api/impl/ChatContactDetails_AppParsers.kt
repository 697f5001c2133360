@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading ChatContactDetails.App (className "App") as JSON: the application by selector.

suspend fun JsonElement.parse_ChatContactDetails_App(context: CallContext): ChatContactDetails.App =
    ChatContactDetails.App(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
