@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLink
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing Pair_String_InvitationLink as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Pair_String_InvitationLink(context: CallContext): Pair<String, InvitationLink> =
    Pair(asObject()["first"]!!.asValue().stringValue(), asObject()["second"]!!.parse_InvitationLink(context))
