/*
 * Writes ProjectGoToContext as a JSON object whose projectKey is always present as a nested object
 * and whose repository and commit keys appear only when non-null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectGoToContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writing ProjectGoToContext as JSON: objects by field name.

fun ProjectGoToContext.jsonify_ProjectGoToContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Nests as {"key": ...} through jsonify_ProjectKey.
    projectKey.let { projectKey -> __builder.putValue("projectKey") { value { projectKey.jsonify_ProjectKey(this, __registry) } } }
    repository?.let { repository -> __builder.put("repository", repository) }
    commit?.let { commit -> __builder.put("commit", commit) }
}
