package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a fresh JSON object of named parameters and sends it as one call to the
 * "Documents" service, wrapped by the decorator.
 */
internal class DocumentsProxy : Documents {
    private val __decorator: ApiDecorator

    override suspend fun removeEditor2(documentId: String, editorId: String, silent: Boolean?): Unit {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them; a
            // new factory per call means no node tree is shared between requests.
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("documentId", documentId)
            _builder.put("editorId", editorId)
            // A null silent leaves the key out of the request entirely rather than sending a JSON
            // null, so the server sees no value at all.
            silent?.let { _it: Boolean ->
                _builder.put("silent", _it)
            }
            // The method name string must match the server's operation name exactly; the result is
            // discarded since the call returns Unit.
            __service.makeCall("Documents", "removeEditor2", JsonObjectWrapper(_params), true)
        }
    }

    override suspend fun removeEditorsTeam2(documentId: String, teamId: String, silent: Boolean?): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("documentId", documentId)
            _builder.put("teamId", teamId)
            silent?.let { _it: Boolean ->
                _builder.put("silent", _it)
            }
            __service.makeCall("Documents", "removeEditorsTeam2", JsonObjectWrapper(_params), true)
        }
    }

    override suspend fun removeFolder2(folderId: String): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("folderId", folderId)
            __service.makeCall("Documents", "removeFolder2", JsonObjectWrapper(_params), true)
        }
    }

    /**
     * Takes a folderTid rather than a folderId, and the key sent is "folderTid".
     */
    override suspend fun removeFolderCover(folderTid: String): Unit {
        return __decorator.decorateApiCall {
            val _factory = JsonNodeFactory(false)
            val _params = _factory.objectNode()
            val _builder = JsonBuilderContext(_params, _factory, jsonTreeParser)
            _builder.put("folderTid", folderTid)
            __service.makeCall("Documents", "removeFolderCover", JsonObjectWrapper(_params), true)
        }
    }

}
