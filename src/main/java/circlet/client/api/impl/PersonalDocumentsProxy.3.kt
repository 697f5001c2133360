package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Each call builds a JSON payload for the PersonalDocuments API and sends it through the decorator.
@Suppress("RemoveRedundantQualifierName", "RedundantVisibilityModifier", "RedundantUnitReturnType")
private class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {

    /**
     * Returns the caller's own access level on the given folder of the given profile.
     */
    override suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess =
            __decorator.decorateApiCall {
                // This runs inside the decorated call and before the payload is built, so a
                // service without the GranularPermissions flag fails here and no request is sent.
                DocumentApiCommonFlags.GranularPermissions.check(__service)
                // Both identifiers are written under fixed keys; the parameters are non-null, so
                // the let blocks always run.
                val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    "folder".putValue {
                        value {
                            (folder)?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
                        }
                    }
                })
                // The call name must match the PersonalDocuments method name exactly; the two
                // strings are the only thing routing this payload to the server method.
                __service.makeCallNotNull("PersonalDocuments", "folderOwnAccess", _payload,
                        true
                ) { __json, __registry -> __json.parse_FolderAccess(__registry) }
            }

    override suspend fun getDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> =
            __decorator.decorateApiCall {
                val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    // The document id goes in as a plain string field, while profile is serialized
                    // through the registry like the other identifier arguments.
                    put("documentTid", documentTid)
                })
                // makeCallNotNull is used because the result is a non-null Ref; the parse lambda
                // reads the response with the registry the service passes in.
                __service.makeCallNotNull("PersonalDocuments", "getDocument", _payload,
                        true
                ) { __json, __registry -> parse_Ref<Document>(__json, __registry) }
            }

    /**
     * Same payload shape as folderOwnAccess, but without the GranularPermissions check.
     */
    override suspend fun getFolder(profile: ProfileIdentifier, folder: FolderIdentifier): Ref<DocumentFolder> =
            __decorator.decorateApiCall {
                val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "profile".putValue {
                        value {
                            (profile)?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                        }
                    }
                    "folder".putValue {
                        value {
                            (folder)?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
                        }
                    }
                })
                __service.makeCallNotNull("PersonalDocuments", "getFolder", _payload,
                        true
                ) { __json, __registry -> parse_Ref<DocumentFolder>(__json, __registry) }
            }

}
