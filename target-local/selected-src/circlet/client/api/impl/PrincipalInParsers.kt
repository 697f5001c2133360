@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PrincipalIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing PrincipalIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun PrincipalIn.jsonify_PrincipalIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    profileId?.let { profileId -> __builder.put("profileId", profileId) }
    applicationId?.let { applicationId -> __builder.put("applicationId", applicationId) }
}
