package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.Documents
import circlet.client.api.DocumentsStats
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.StatsScopeIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Suspending calls that build JSON payloads and send them through the API decorator.
internal class DocumentsProxy(private val __decorator: ApiDecorator) : Documents {
    override suspend fun stats(statsToCount: List<String>?, scope: StatsScopeIdentifier): DocumentsStats {
        return __decorator.decorateApiCall {
            val objectMapper = jsonTreeParser
            val __context__factory: JsonNodeFactory = with(objectMapper) { JsonNodeFactory(false) }
            val __node__ = with(__context__factory) { objectNode() } as ObjectNode
            val __this__ = JsonBuilderContext(__node__, __context__factory, objectMapper)
            val `statsToCountIn` = statsToCount
            // A null statsToCount omits the key entirely, while an empty list still sends an empty
            // array, so the two cases reach the service differently.
            if (`statsToCountIn` != null) {
                val __list__statsToCount = with(__this__.__factory) { arrayNode() } as ArrayNode
                __this__.__node.set<JsonNode>("statsToCount", __list__statsToCount)
                with(JsonArrayBuilderContext(__list__statsToCount, __this__.__factory, __this__.__mapper)) {
                    for (it in `statsToCountIn`) {
                        push(it)
                    }
                }
            }
            // The inner __node__ and __this__ shadow the outer ones, so the request body passed to
            // makeCallNotNull below is still the outer object.
            with(__this__.putContext("scope")) {
                val __node__ = with(factory) { objectNode() } as ObjectNode
                val __this__ = JsonBuilderContext(__node__, factory, mapper)
                val `scopeIn` = scope
                // scope is non-nullable, so this check always passes, and the nested object is
                // always filled.
                if (`scopeIn` != null) {
                    (`scopeIn`).jsonify_StatsScopeIdentifier(__this__, get__service().registry)
                }
                
                // The nested object joins the request only through nodeSetter; skipping it would
                // leave the "scope" key absent although its fields were built.
                nodeSetter.invoke(__node__)
            }
            
            // makeCallNotNull takes the request as a non-null result, so the parser never has to
            // handle a missing DocumentsStats.
            get__service().makeCallNotNull("Documents", "stats",
                    JsonObjectWrapper(__node__), true) { __json, __registry ->
                __json.parse_DocumentsStats(__registry)
            }
        }
    }
    
    override suspend fun update(id: String, title: String?, updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
            publicationDetailsIn: KOption<out PublicationDetailsIn<out PublicationDetails>>):
            Ref<Document> {
        return __decorator.decorateApiCall {
            val objectMapper = jsonTreeParser
            val __context__factory: JsonNodeFactory = with(objectMapper) { JsonNodeFactory(false) }
            val __node__ = with(__context__factory) { objectNode() } as ObjectNode
            val __this__ = JsonBuilderContext(__node__, __context__factory, objectMapper)
            val `idIn` = id
            // id is always sent; title is added only when present, so a null title leaves the key
            // out rather than writing a JSON null.
            with(__this__) { put("id", `idIn`) }
            val `titleIn` = title
            if (`titleIn` != null) {
                with(__this__) { put("title", `titleIn`) }
            }
            val `updateInIn` = updateIn
            if (`updateInIn` != null) {
                // updateIn is sent only when given; a null value sends no "updateIn" key at all.
                with(__this__.putContext("updateIn")) {
                    val __node__ = with(factory) { objectNode() } as ObjectNode
                    val __this__ = JsonBuilderContext(__node__, factory, mapper)
                    (`updateInIn`).jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(__this__,
                            get__service().registry)
                    
                    nodeSetter.invoke(__node__)
                }
            }
            // publicationDetailsIn is a KOption, so its context is always written, even when the
            // option carries no value; this keeps an explicit slot that title and updateIn never
            // get when null.
            with(__this__.putContext("publicationDetailsIn")) {
                val __node__ = with(factory) { objectNode() } as ObjectNode
                val __this__ = JsonBuilderContext(__node__, factory, mapper)
                val `publicationDetailsInIn` = publicationDetailsIn
                if (`publicationDetailsInIn` != null) {
                    (`publicationDetailsInIn`).jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(__this__, get__service().registry)
                }
                
                nodeSetter.invoke(__node__)
            }
            
            // The outer __node__ holds id, title, updateIn and publicationDetailsIn, in that
            // order, when the call is made.
            get__service().makeCallNotNull("Documents", "update",
                    JsonObjectWrapper(__node__), true) { __json, __registry ->
                __json.parse_Ref_Document(__registry)
            }
        }
    }
}
