@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GetMessagesResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.unwrap

// Reading and writing GetMessagesResponse as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GetMessagesResponse(context: CallContext): GetMessagesResponse =
    GetMessagesResponse(
        messages = asObject()["messages"]!!.parse_List_Ref_ChannelItemRecord(context),
        nextStartFromDate = asObject()["nextStartFromDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        orgLimitReached = asObject()["orgLimitReached"]!!.asValue().boolValue()
    )
