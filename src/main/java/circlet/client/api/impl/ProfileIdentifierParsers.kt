/*
 * Writes and reads the ProfileIdentifier variants as JSON objects tagged with "className". The
 * writer takes the tag from the runtime simple class name and then adds only that variant's own
 * field. The parser switches on the same tag, so each variant's simple name must stay equal to the
 * string matched in the parser. The KOption wrapper writes a "value" entry only when the option
 * holds a value.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.get
import runtime.json.stringValue
import runtime.json.asValue
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ProfileIdentifier as JSON: objects by field name, references by selector, enums by name,
// the nested identifier classes by their "className".

fun KOption<ProfileIdentifier>.jsonify_KOption_ProfileIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // When this is not KOption.Value, nothing is put, so the key is absent rather than null.
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_ProfileIdentifier(this, __registry) } }
}

fun ProfileIdentifier.jsonify_ProfileIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // For ProfileIdentifier.Id, simpleName yields "Id", which is the tag the parser matches.
    __builder.put("className", this::class.simpleName!!)
    // Me carries no fields and writes only its tag. A new variant needs a branch both here and in
    // parse_ProfileIdentifier.
    when (this) {
        is ProfileIdentifier.Id -> { __builder.put("id", id) }
        is ProfileIdentifier.Username -> { __builder.put("username", username) }
        is ProfileIdentifier.ExternalId -> { __builder.put("externalId", externalId) }
        is ProfileIdentifier.Me -> {}
    }
}

/**
 * A missing tag gives null, which falls to else and raises IllegalStateException. For example,
 * {"className":"Username","username":"x"} yields Username("x"), while a known tag without its
 * field throws a NullPointerException.
 */
suspend fun JsonElement.parse_ProfileIdentifier(context: CallContext): ProfileIdentifier =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Id" -> ProfileIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Username" -> ProfileIdentifier.Username(asObject()["username"]!!.asValue().stringValue())
        "ExternalId" -> ProfileIdentifier.ExternalId(asObject()["externalId"]!!.asValue().stringValue())
        "Me" -> ProfileIdentifier.Me
        else -> error("Unknown ProfileIdentifier: $className")
    }
