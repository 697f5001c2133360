@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AdditionalRepositoryInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AdditionalRepositoryInfo(context: CallContext): AdditionalRepositoryInfo =
    AdditionalRepositoryInfo(
        name = asObject()["name"]!!.asValue().stringValue(),
        commitsCount = asObject()["commitsCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        size = asObject()["size"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() }
    )
