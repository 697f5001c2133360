package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiDecorator
import runtime.json.jsonObjectNode

// Each call builds a JSON payload and sends it through the API service, with the call wrapped by the decorator.
private class DocumentsProxy(private val __decorator : ApiDecorator) : Documents {

    /**
     * A null silent leaves the "silent" key out of the payload entirely instead of sending JSON
     * null, so the receiving side applies its own default.
     */
    override suspend fun removeFolderEditor(folderId : String, editorId : String, silent : Boolean?) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("editorId", editorId)
            silent?.let { put("silent", it) }
        }

        // The service and method names are sent as literal strings and must match the server's
        // names exactly, including the "2" suffix. Renaming the Kotlin method does not change what
        // is called.
        __service.makeCall("Documents", "removeFolderEditor", _payload, true)
    }

    override suspend fun removeFolderEditorsTeam2(folderId : String, teamId : String, silent : Boolean?) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("teamId", teamId)
            silent?.let { put("silent", it) }
        }

        __service.makeCall("Documents", "removeFolderEditorsTeam2", _payload, true)
    }

    override suspend fun renameFolder2(folderId : String, name : String) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderId", folderId)
            put("name", name)
        }

        __service.makeCall("Documents", "renameFolder2", _payload, true)
    }

    /**
     * These parameters are Tids, not the ids used by the other calls, and are sent under the
     * "folderTid" and "documentTid" keys.
     */
    override suspend fun replaceFolderCover(folderTid : String, documentTid : String) : Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("folderTid", folderTid)
            put("documentTid", documentTid)
        }

        __service.makeCall("Documents", "replaceFolderCover", _payload, true)
    }
}
