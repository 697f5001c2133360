package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side PersonalDocuments implementation. Each method encodes its arguments as one JSON
 * object keyed by parameter name, then sends it as the named PersonalDocuments method through
 * __service.
 */
class PersonalDocumentsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : PersonalDocuments {

    override suspend fun removeFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier): Unit = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as given rather than normalising them.
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        // Each parameter is nested under its own key by building a child object node and handing
        // it to nodeSetter, so the identifier's fields stay inside that key.
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    // The null check cannot fail for a non-null parameter. Whatever the jsonify
                    // call writes, objNode is still attached, so "profile" is always present, at
                    // worst as an empty object.
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                putContext("folder").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (folder != null) folder.jsonify_FolderIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
            }
        // The reply is not parsed, since the method returns Unit.
        __service.makeCall("PersonalDocuments", "removeFolderIntroduction", JsonObjectWrapper(rootNode), true)
    }

    override suspend fun renameFolder(profile: ProfileIdentifier, folder: FolderIdentifier, name: String): Unit = __decorator.decorateApiCall {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                putContext("folder").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (folder != null) folder.jsonify_FolderIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                // The name is written as a plain string field beside the two identifier objects.
                put("name", name)
            }
        __service.makeCall("PersonalDocuments", "renameFolder", JsonObjectWrapper(rootNode), true)
    }

    override suspend fun restoreDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> = __decorator.decorateApiCall {
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser).apply {
                putContext("profile").apply {
                    val objNode = factory.objectNode()
                    val ctx = JsonBuilderContext(objNode, factory, mapper)
                    if (profile != null) profile.jsonify_ProfileIdentifier(ctx, __service.registry)
                    nodeSetter(objNode)
                }
                put("documentTid", documentTid)
            }
        // makeCallNotNull is used because the result is parsed into a Ref<Document>, which the
        // signature declares non-null.
        __service.makeCallNotNull("PersonalDocuments", "restoreDocument", JsonObjectWrapper(rootNode), true) { json, registry ->
            json.parse_Ref_Document(registry)
        }
    }

}
