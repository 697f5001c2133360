/*
 * Writes a RemoteRepositoryAuth as an object tagged with its subclass name, then puts that
 * subclass's credentials into the same object directly.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RemoteRepositoryAuth
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing RemoteRepositoryAuth as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

// the two kinds are written here: the registry has no serializer for them
fun RemoteRepositoryAuth.jsonify_RemoteRepositoryAuth(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    // A Password adds its username and password, and an SshKey adds its privateKey, next to the
    // "className" already written.
    when (this) {
        is RemoteRepositoryAuth.Password -> { __builder.put("username", username); __builder.put("password", password) }
        is RemoteRepositoryAuth.SshKey -> __builder.put("privateKey", privateKey)
    }
}
