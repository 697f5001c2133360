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

// Reading ChatContactDetails.Conversation (className "Conversation") as JSON: the users by selector.

suspend fun JsonElement.parse_ChatContactDetails_Conversation(context: CallContext): ChatContactDetails.Conversation =
    ChatContactDetails.Conversation(
        users = asObject()["users"]!!.parse_List_Ref_TD_MemberProfile(context),
        subject = asObject()["subject"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
