@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RemoteRepository
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing RemoteRepository as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun RemoteRepository.jsonify_RemoteRepository(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("url", url)
    auth?.let { auth -> __builder.putValue("auth") { value { auth.jsonify_RemoteRepositoryAuth(this, __registry) } } }
}
