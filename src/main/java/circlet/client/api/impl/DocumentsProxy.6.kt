package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderAccess
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy for the Documents API: each call builds a JSON payload and sends it
// to the service through the API decorator.
internal class DocumentsProxy(
        val __decorator: ApiDecorator
): Documents {

    override suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document>? = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as parsed rather than normalizing them; each
        // call builds a fresh factory and object node.
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        // Keys must match the parameter names the service expects, so renaming an argument here
        // breaks the call.
        b.put("bodyId", bodyId)
        b.put("bodyType", bodyType)
        val __payload : JsonObject = JsonObjectWrapper(p)
        // makeCall allows a null result, matching the nullable return; the non-null methods below
        // use makeCallNotNull instead.
        __service.makeCall("Documents", "findDocumentByBody", __payload, isSuspend = true) { json, context ->
            context.parse<Ref<Document>?>(json)
        }
    }

    override suspend fun folderByAlias2(alias: String): Ref<DocumentFolder>? = __decorator.decorateApiCall {
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        b.put("alias", alias)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCall("Documents", "folderByAlias2", __payload, isSuspend = true) { json, context ->
            context.parse<Ref<DocumentFolder>?>(json)
        }
    }

    override suspend fun folderOwnAccess(folderTid: String): FolderAccess = __decorator.decorateApiCall {
        // The feature-flag check runs before any payload is built, so a service without granular
        // permissions fails here and never receives the call.
        DocumentApiCommonFlags.GranularPermissions.check(__service)
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        b.put("folderTid", folderTid)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "folderOwnAccess", __payload, isSuspend = true) { json, context ->
            context.parse<FolderAccess>(json)
        }
    }

    /**
     * The payload is an empty object because this call takes no arguments; the flag check still
     * gates it first.
     */
    override suspend fun formatMigrationEnabled(): Boolean = __decorator.decorateApiCall {
        Documents.Flags.FormatMigrationMode.check(__service)
        val f = JsonNodeFactory(false)
        val p = f.objectNode()
        val b = JsonBuilderContext(p, f, jsonTreeParser)
        val __payload : JsonObject = JsonObjectWrapper(p)
        __service.makeCallNotNull("Documents", "formatMigrationEnabled", __payload, isSuspend = true) { json, context ->
            context.parse<Boolean>(json)
        }
    }

}
