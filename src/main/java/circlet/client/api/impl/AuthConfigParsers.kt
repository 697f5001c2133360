@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthConfig
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing AuthConfig as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AuthConfig(context: CallContext): AuthConfig =
    AuthConfig(
        dontRememberMeTtl = asObject()["dontRememberMeTtl"]!!.asValue().intValue(),
        adminRememberMeTtl = asObject()["adminRememberMeTtl"]!!.asValue().intValue(),
        userRememberMeTtl = asObject()["userRememberMeTtl"]!!.asValue().intValue()
    )
