@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2PrivateConversationChannelContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading M2PrivateConversationChannelContent as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_M2PrivateConversationChannelContent(context: CallContext): M2PrivateConversationChannelContent =
    M2PrivateConversationChannelContent(
        members = asObject()["members"]!!.parse_List_Ref_TD_MemberProfile(context)
    )
