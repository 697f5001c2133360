package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of PersonalDocuments that serializes arguments to JSON and sends them
 * as "PersonalDocuments" service calls through the decorator.
 */
internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    override suspend fun updateDocument(
        profile: ProfileIdentifier,
        documentTid: String,
        name: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<PublicationDetails>?>,
    ): Ref<Document> = __decorator.decorateApiCall {
        val profile_ = profile
        val documentTid_ = documentTid
        val name_ = name
        val updateIn_ = updateIn
        val publicationDetailsIn_ = publicationDetailsIn
        val _out_jo: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    profile_?.let {
                        it.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                }
            }
            put("documentTid", documentTid_)
            // A null name is left out of the request entirely rather than sent as a JSON null.
            if (name_ != null) {
                put("name", name_)
            }
            // A null updateIn is also omitted, so the body is only sent when there is a change to
            // apply.
            if (updateIn_ != null) {
                "updateIn".putValue {
                    value {
                        updateIn_.jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(this, __service.registry)
                    }
                }
            }
            "publicationDetailsIn".putValue {
                value {
                    publicationDetailsIn_?.let {
                        it.jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(this, __service.registry)
                    }
                }
            }
        })
        // The update must return a document reference; a missing result is not accepted here,
        // unlike updateDocumentAccess, which discards any result.
        __service.makeCallNotNull("PersonalDocuments", "updateDocument", _out_jo, true) { _out_rd, reg ->
            _out_rd.parse_Ref_Document(reg)
        }
    }

    override suspend fun updateDocumentAccess(
        profile: ProfileIdentifier,
        documentTid: String,
        accessChange: UpdateDocumentAccessIn,
        silent: Boolean,
    ) {
        __decorator.decorateApiCall {
            // The granular-permissions flag check runs before any JSON is built or the call is
            // sent, so an unsupported flag stops the update here.
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val profile_ = profile
            val documentTid_ = documentTid
            val accessChange_ = accessChange
            val silent_ = silent
            val _out_jo: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        profile_?.let {
                            it.jsonify_ProfileIdentifier(this, __service.registry)
                        }
                    }
                }
                put("documentTid", documentTid_)
                "accessChange".putValue {
                    value {
                        accessChange_?.let {
                            it.jsonify_UpdateDocumentAccessIn(this, __service.registry)
                        }
                    }
                }
                // The silent flag is always sent, including when it is false.
                put("silent", silent_)
            })
            __service.makeCall("PersonalDocuments", "updateDocumentAccess", _out_jo, true)
        }
    }
}
