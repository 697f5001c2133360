/*
 * Serializes the open-repository list inline, writing each OpenRepository as an object of three
 * strings. When parsing, it rebuilds the list in the same order from the same keys.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.client.api.ide.OpenRepository
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing OpenRepositoriesIdeStatePart (the IDE state part IdeService.setStatePart sends) as JSON, objects by field name.

fun OpenRepositoriesIdeStatePart.jsonify_OpenRepositoriesIdeStatePart(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The array is always written, so an empty list gives "openRepositories": [].
    __builder.putArray("openRepositories") {
        openRepositories.forEach { repository ->
            push { put("projectId", repository.projectId); put("repositoryName", repository.repositoryName); put("localPath", repository.localPath) }
        }
    }
}

suspend fun JsonElement.parse_OpenRepositoriesIdeStatePart(context: CallContext): OpenRepositoriesIdeStatePart =
    OpenRepositoriesIdeStatePart(
        asObject()["openRepositories"]!!.asArray().map {
            // Each element must be an object with all three keys, or !! throws. The arguments are
            // positional, so they must stay in the constructor's order: projectId, repositoryName,
            // localPath.
            OpenRepository(it.asObject()["projectId"]!!.asValue().stringValue(), it.asObject()["repositoryName"]!!.asValue().stringValue(), it.asObject()["localPath"]!!.asValue().stringValue())
        }
    )
