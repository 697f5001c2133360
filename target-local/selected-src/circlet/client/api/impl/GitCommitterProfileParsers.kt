@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitCommitterProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing GitCommitterProfile as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GitCommitterProfile(context: CallContext): GitCommitterProfile =
    GitCommitterProfile(
        author = asObject()["author"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue(),
        profile = asObject()["profile"]?.parse_RefNullable_TD_MemberProfile(context)
    )
