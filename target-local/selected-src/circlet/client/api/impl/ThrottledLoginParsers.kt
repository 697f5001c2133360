@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.login.ThrottledLogin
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

// Reading and writing ThrottledLogin as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_ThrottledLogin(context: CallContext): Batch<ThrottledLogin> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ThrottledLogin(context) }
    )

suspend fun JsonElement.parse_ThrottledLogin(context: CallContext): ThrottledLogin =
    ThrottledLogin(
        login = asObject()["login"]!!.asValue().stringValue(),
        failedAttempts = asObject()["failedAttempts"]!!.asValue().intValue(),
        throttledTill = asObject()["throttledTill"]!!.parse_ADateTime(context)
    )
