@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.VaultConnectionTestResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing VaultConnectionTestResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_VaultConnectionTestResult(context: CallContext): VaultConnectionTestResult =
    VaultConnectionTestResult(
        success = asObject()["success"]!!.asValue().boolValue(),
        error = asObject()["error"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
