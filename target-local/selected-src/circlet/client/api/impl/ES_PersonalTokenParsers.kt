@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ES_PersonalToken as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_ES_PersonalToken(context: CallContext): Batch<ES_PersonalToken> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ES_PersonalToken(context) }
    )

suspend fun JsonElement.parse_ES_PersonalToken(context: CallContext): ES_PersonalToken =
    ES_PersonalToken(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        scope = asObject()["scope"]!!.asValue().stringValue(),
        expires = asObject()["expires"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )
