@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserTutorialState
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing UserTutorialState as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserTutorialState(context: CallContext): UserTutorialState =
    UserTutorialState(
        id = asObject()["id"]!!.asValue().stringValue(),
        temporaryId = asObject()["temporaryId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        tutorial = asObject()["tutorial"]!!.parse_Tutorial(context),
        state = asObject()["state"]!!.parse_TutorialState(context),
        updated = asObject()["updated"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
