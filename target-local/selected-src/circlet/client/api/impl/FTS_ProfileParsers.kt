@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FTS_Profile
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

// Reading and writing FTS_Profile as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_FTS_Profile(context: CallContext): Batch<FTS_Profile> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_FTS_Profile(context) }
    )

suspend fun JsonElement.parse_FTS_Profile(context: CallContext): FTS_Profile =
    FTS_Profile(
        match = asObject()["match"]!!.asValue().intValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context)
    )
