package circlet.code.api.compat.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Proxy that implements CodeReviewCompat by serializing each call's arguments to JSON
 * and sending it to the "CodeReviewService" through the API service, wrapped by the decorator.
 */
internal class CodeReviewCompatProxy(val __service: ApiService, val __decorator : ApiDecorator) : CodeReviewCompat {

    init {
        // Registers this proxy's version string under the name "CodeReviewCompat" once per
        // instance, before any call can be made through it.
        __service.registerVersion("CodeReviewCompat", "d73fafc6fd888f511adce8addd33fa3383554e83")
    }

    override suspend fun alterReviewerSlot(project : ProjectIdentifier, reviewId : ReviewIdentifier, user : ProfileIdentifier?, slot : CodeReviewParticipantSlotBase): Unit =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __builder = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
            run {
                val __propB = __builder.putContext("project")
                run {
                    // The identifier is built into a fresh object node, and nodeSetter attaches it
                    // to "project" only once it is complete.
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, __builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            run {
                val __propB = __builder.putContext("reviewId")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (reviewId != null) {
                        jsonify_ReviewIdentifier(reviewId, __builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            // When user is null the "user" key is left out of the request entirely, rather than
            // being sent as a JSON null.
            if (user != null) {
                val __propB = __builder.putContext("user")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    jsonify_ProfileIdentifier(user, __builder_0, __service.registry)
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            run {
                val __propB = __builder.putContext("slot")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (slot != null) {
                        jsonify_CodeReviewParticipantSlotBase(slot, __builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            __service.makeCall("CodeReviewService", "alterReviewerSlot", JsonObjectWrapper(__builder.__node), true)
        }

    override suspend fun createCommitSetReview_DeprecatedHttp(project : ProjectIdentifier, repository : String, revisions : List<String>, title : String?, authorProfileIds : List<String>?): Ref<CommitSetReviewRecord> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __builder = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
            run {
                val __propB = __builder.putContext("project")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, __builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            __builder.put("repository", repository)
            // Revisions are always sent, keeping list order; an empty list becomes [].
            run {
                // The empty array is attached first and then filled in place through the array
                // builder.
                val __ld = __builder.__factory.arrayNode()
                __builder.__node.set<JsonNode>("revisions", __ld)
                val __lb = JsonArrayBuilderContext(__ld, __builder.__factory, __builder.__mapper)
                for(__ldx in revisions) {
                    (__ldx).let<String, Unit> {
                        __lb.push(it)
                    }
                }
            }
            // A null title is omitted from the request, the same way user is.
            if (title != null) {
                __builder.put("title", title)
            }
            // A null list omits the key, while an empty list still sends "authorProfileIds" as [].
            if (authorProfileIds != null) {
                run {
                    val __ld = __builder.__factory.arrayNode()
                    __builder.__node.set<JsonNode>("authorProfileIds", __ld)
                    val __lb = JsonArrayBuilderContext(__ld, __builder.__factory, __builder.__mapper)
                    for(__ldx in authorProfileIds) {
                        (__ldx).let<String, Unit> {
                            __lb.push(it)
                        }
                    }
                }
            }
            // The response must carry a "value" field; if it is missing, the !! throws
            // NullPointerException instead of returning a reference.
            __service.makeCallNotNull("CodeReviewService", "createCommitSetReview_DeprecatedHttp", JsonObjectWrapper(__builder.__node), true, { jo, _ -> ({
                val __value = jo.data["value"]!!
                // References inside the returned record are resolved through the response's own
                // lookup, and the result is unwrapped back into a Ref.
                circlet.code.api.CommitSetReviewRecord.serializer() { node ->
                    jo.retrieveReference(node)
                }.fromJson(__value).unref(
                )
            })() })
        }
}
