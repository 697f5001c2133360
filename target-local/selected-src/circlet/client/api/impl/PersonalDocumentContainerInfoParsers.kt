@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading and writing PersonalDocumentContainerInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PersonalDocumentContainerInfo(context: CallContext): PersonalDocumentContainerInfo =
    PersonalDocumentContainerInfo(
        owner = asObject()["owner"]!!.parse_Ref_TD_MemberProfile(context),
        grantedRights = asObject()["grantedRights"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) }
    )
