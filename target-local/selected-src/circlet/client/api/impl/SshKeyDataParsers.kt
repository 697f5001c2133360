@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SshKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing SshKeyData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_SshKeyData(context: CallContext): SshKeyData =
    SshKeyData(
        key = asObject()["key"]!!.asValue().stringValue(),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        fingerprint = asObject()["fingerprint"]!!.asValue().stringValue()
    )
