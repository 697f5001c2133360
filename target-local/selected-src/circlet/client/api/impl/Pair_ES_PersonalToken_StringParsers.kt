@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing Pair_ES_PersonalToken_String as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Pair_ES_PersonalToken_String(context: CallContext): Pair<ES_PersonalToken, String> =
    Pair(asObject()["first"]!!.parse_ES_PersonalToken(context), asObject()["second"]!!.asValue().stringValue())
