@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading ChatContactDetails.Profile (className "Profile") as JSON: the user by selector.

suspend fun JsonElement.parse_ChatContactDetails_Profile(context: CallContext): ChatContactDetails.Profile =
    ChatContactDetails.Profile(user = asObject()["user"]!!.parse_Ref_TD_MemberProfile(context))
