@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.unwrap

// Reading ChatContactDetails.Thread (className "Thread") as JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_ChatContactDetails_Thread(context: CallContext): ChatContactDetails.Thread =
    ChatContactDetails.Thread(
        parent = asObject()["parent"]!!.parse_Ref_ChatContactRecord(context),
        message = asObject()["message"]!!.parse_MessageInfo(context),
        authors = asObject()["authors"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CPrincipal(context) },
        replies = asObject()["replies"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        absorbingParent = asObject()["absorbingParent"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        resolvedImpl = asObject()["resolvedImpl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )
