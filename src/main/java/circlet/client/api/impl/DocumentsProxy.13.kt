package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.Documents
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantUnitReturnType", "LocalVariableName")
internal class DocumentsProxy(private val __decorator: ApiDecorator) : Documents {

    override suspend fun updateFolderAccess(folderTid: String, accessChange: UpdateFolderAccessIn, silent: Boolean): Unit {
        __decorator.decorateApiCall {
            // The server must advertise the GranularPermissions flag before this request is built;
            // the check runs first so nothing is serialized or sent for an unsupported flag.
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            // JsonNodeFactory(false) keeps decimal values as given rather than normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("folderTid", folderTid)
                putValue("accessChange") {
                    value {
                        // accessChange is non-null in the signature, so the null guard always
                        // passes; the value is written through the registry-aware serializer.
                        if (accessChange != null) accessChange.jsonify_UpdateFolderAccessIn(this, __service.registry)
                    }
                }
                put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Both calls send a single JSON object whose keys match the parameter names, routed as
            // service "Documents" plus the method name.
            __service.makeCall("Documents", "updateFolderAccess", _payload, true)
        }
    }

    override suspend fun userLeft2(id: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("id", id)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "userLeft2", _payload, true)
        }
    }

}
