package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import runtime.json.jsonObjectNode

/**
 * Implements PersonalDocuments by turning each call into a JSON payload and sending it through the
 * decorator, which supplies the service and its registry.
 */
internal class PersonalDocumentsProxy(
    private val __decorator: ApiDecorator
) : PersonalDocuments {

    override suspend fun createDocument(profile: ProfileIdentifier, name: String, folder: FolderIdentifier, bodyIn: DocumentBodyCreateIn<DocumentBodyInfo>, publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?): Ref<Document> {
        // Building the payload and making the call both happen inside decorateApiCall, so the
        // service and registry come from the decorator.
        return __decorator.decorateApiCall {
            // Payload keys repeat the parameter names exactly; renaming a key changes what the
            // server receives even if the Kotlin signature stays the same.
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                put("name", name)
                "folder".putValue {
                    value {
                        if (folder != null) {
                            folder.jsonify_FolderIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                "bodyIn".putValue {
                    value {
                        if (bodyIn != null) {
                            bodyIn.jsonify_DocumentBodyCreateIn_DocumentBodyInfo(this, __service.registry
                            )
                        }
                    }
                }
                // Optional field: only sent when present
                if (publicationDetailsIn != null) {
                    "publicationDetailsIn".putValue {
                        value {
                            publicationDetailsIn.jsonify_PublicationDetailsIn_PublicationDetails(this, __service.registry
                            )
                        }
                    }
                }
            }
            // The strings "PersonalDocuments" and "createDocument" name the remote service and
            // method, so renaming the Kotlin function alone leaves the call target unchanged.
            __service.makeCallNotNull("PersonalDocuments", "createDocument", _payload, true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }

    override suspend fun copyDocument(profile: ProfileIdentifier, documentTid: String, name: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            profile.jsonify_ProfileIdentifier(this, __service.registry
                            )
                        }
                    }
                }
                // The source document is identified only by its plain string id, while profile and
                // folder go through their own jsonify helpers.
                put("documentTid", documentTid)
                put("name", name)
                "folder".putValue {
                    value {
                        if (folder != null) {
                            folder.jsonify_FolderIdentifier(this, __service.registry
                            )
                        }
                    }
                }
            }
            // The reply is parsed as a Ref<Document> through the registry, the same parse used by
            // createDocument, so both calls hand back the same kind of reference.
            __service.makeCallNotNull("PersonalDocuments", "copyDocument", _payload, true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }

}
