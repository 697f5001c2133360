@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.IssueUserTokenResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing IssueUserTokenResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_IssueUserTokenResult(context: CallContext): IssueUserTokenResult =
    IssueUserTokenResult(
        token = asObject()["token"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        error = asObject()["error"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
