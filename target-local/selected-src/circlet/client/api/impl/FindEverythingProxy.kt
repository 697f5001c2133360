package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.FindEverything
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTag
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.GotoContext
import circlet.client.api.GotoType
import circlet.client.api.GotoTypeBatchInfo
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of FindEverything: each method serializes its arguments into one JSON
 * object and sends it as a named "FindEverything" call through the service, wrapped by the
 * decorator.
 */
internal class FindEverythingProxy(val __service : ApiService, val __decorator : ApiDecorator) : FindEverything {
    init {
        // The hash registered here identifies the interface shape this proxy was built against, so
        // it must change whenever the JSON fields or methods below change.
        __service.registerVersion("FindEverything", "3856a7d724ac7e2ac774b601cb16ce8c3f8733c4")
    }
    override suspend fun all(types : List <GotoType>, query : String, explicitContext : GotoContext?, implicitContext : GotoContext?, batchSize : Int) : List <GotoBatchWithTag> {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            // Each call builds a fresh tree, so no state is shared between calls.
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            // The "types" array is attached to the root before it is filled, so an empty types
            // list still sends "types": [] rather than omitting the key.
            val typesOuterArrayBuilder = _payload_rootBuilder_.__factory.arrayNode()
            _payload_rootBuilder_.__node.set<JsonNode>("types", typesOuterArrayBuilder)
            val typesArrayBuilder : JsonArrayBuilderContext = JsonArrayBuilderContext(typesOuterArrayBuilder, _payload_rootBuilder_.__factory, _payload_rootBuilder_.__mapper)

            // Each element gets its own object node, which is filled by jsonify_GotoType and then
            // handed to the array slot. List order is preserved in the array.
            types.forEach { it ->
                val sub_put_1 = typesArrayBuilder.pushContext()
                val sub_put_2 = sub_put_1.factory.objectNode()
                val sub_put_3 = JsonBuilderContext(sub_put_2, sub_put_1.factory, sub_put_1.mapper)

                it.jsonify_GotoType(sub_put_3, __service.registry)

                // The node is set into the pushed slot only after it is fully populated.
                sub_put_1.nodeSetter(sub_put_2)

            }
            _payload_rootBuilder_.put("query", query)
            // A null explicitContext omits the key entirely instead of sending JSON null, so the
            // receiver must treat absence as "no context".
            if (!(explicitContext == null)) {
                val explicitContextBuilder = _payload_rootBuilder_.putContext("explicitContext")
                val sub_put_4 = explicitContextBuilder.factory.objectNode()
                val sub_put_5 = JsonBuilderContext(sub_put_4, explicitContextBuilder.factory, explicitContextBuilder.mapper)

                explicitContext.jsonify_GotoContext(sub_put_5, __service.registry)

                explicitContextBuilder.nodeSetter(sub_put_4)

            }


            // The same rule applies to implicitContext: it is sent only when non-null, and it is
            // independent of explicitContext.
            if (!(implicitContext == null)) {
                val implicitContextBuilder = _payload_rootBuilder_.putContext("implicitContext")
                val sub_put_6 = implicitContextBuilder.factory.objectNode()
                val sub_put_7 = JsonBuilderContext(sub_put_6, implicitContextBuilder.factory, implicitContextBuilder.mapper)

                implicitContext.jsonify_GotoContext(sub_put_7, __service.registry)

                implicitContextBuilder.nodeSetter(sub_put_6)

            }


            // batchSize is sent as given, with no range check on the client, so zero or negative
            // values reach the receiver unchanged.
            _payload_rootBuilder_.put("batchSize", batchSize)


            // The root object is wrapped only after every field has been added, so the payload is
            // complete when handed to makeCallNotNull.
            val _payload_ = JsonObjectWrapper(_payload_root_)

            // makeCallNotNull means a null result is not an acceptable answer for this call. The
            // result is parsed by the matching handler into the list of tagged batches.
            __service.makeCallNotNull("FindEverything", "all", _payload_, true, parse = allResultHandler())
        }
    }


    override suspend fun chatRecentPublicChannels(batchInfo : BatchInfo, query : String) : Batch <GoToEverythingChannelData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            // batchInfo is always sent as a nested object. The paging fields inside it are written
            // by jsonify_BatchInfo.
            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_8 = batchInfoBuilder.factory.objectNode()
            val sub_put_9 = JsonBuilderContext(sub_put_8, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_9, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_8)

            _payload_rootBuilder_.put("query", query)


            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "chatRecentPublicChannels", _payload_, true, parse = chatRecentPublicChannelsResultHandler())
        }
    }


    override suspend fun emails(batchInfo : BatchInfo, query : String) : Batch <GoToProfileEmailData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_10 = batchInfoBuilder.factory.objectNode()
            val sub_put_11 = JsonBuilderContext(sub_put_10, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_11, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_10)

            _payload_rootBuilder_.put("query", query)


            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "emails", _payload_, true, parse = emailsResultHandler())
        }
    }


    override suspend fun findChannels(batchInfo : BatchInfo, query : String, settings : GoToChannelsQuerySettings) : Batch <GoToChannelDataMatch> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_12 = batchInfoBuilder.factory.objectNode()
            val sub_put_13 = JsonBuilderContext(sub_put_12, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_13, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_12)

            _payload_rootBuilder_.put("query", query)

            val settingsBuilder = _payload_rootBuilder_.putContext("settings")
            val sub_put_14 = settingsBuilder.factory.objectNode()
            val sub_put_15 = JsonBuilderContext(sub_put_14, settingsBuilder.factory, settingsBuilder.mapper)

            settings.jsonify_GoToChannelsQuerySettings(sub_put_15, __service.registry)

            settingsBuilder.nodeSetter(sub_put_14)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "findChannels", _payload_, true, parse = findChannelsResultHandler())
        }
    }


    override suspend fun findTeams(batchInfo : BatchInfo, query : String, starredIfEmpty : Boolean, exactMatch : Boolean?) : Batch <GoToEverythingTeamData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_16 = batchInfoBuilder.factory.objectNode()
            val sub_put_17 = JsonBuilderContext(sub_put_16, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_17, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_16)

            _payload_rootBuilder_.put("query", query)

            _payload_rootBuilder_.put("starredIfEmpty", starredIfEmpty)

            // exactMatch is nullable here, so the key is left out when it is null and the receiver
            // applies its own default. In gotoProfile and profiles it is a plain Boolean and is
            // always sent.
            if (!(exactMatch == null)) {

                _payload_rootBuilder_.put("exactMatch", exactMatch)
            }



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "findTeams", _payload_, true, parse = findTeamsResultHandler())
        }
    }


    override suspend fun gotoEmails(batchInfo : BatchInfo, query : String, excludeMe : Boolean) : Batch <GoToProfileEmailData> {
        return __decorator.decorateApiCall {
            // The ProfilesFTS flag is checked before any payload is built, so when the check
            // fails, no request is serialized or sent.
            check(FindEverything.Flags.ProfilesFTS, __service)

            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_18 = batchInfoBuilder.factory.objectNode()
            val sub_put_19 = JsonBuilderContext(sub_put_18, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_19, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_18)

            _payload_rootBuilder_.put("query", query)

            _payload_rootBuilder_.put("excludeMe", excludeMe)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "gotoEmails", _payload_, true, parse = gotoEmailsResultHandler())
        }
    }


    override suspend fun gotoProfile(batchInfo : BatchInfo, query : String, excludeMe : Boolean, starredIfEmpty : Boolean, exactMatch : Boolean, orgRelation : ProfileOrgRelation) : Batch <GoToEverythingProfileData> {
        return __decorator.decorateApiCall {
            // This uses the same ProfilesFTS gate as gotoEmails and profiles, while gotoProfiles
            // below has no such check.
            check(FindEverything.Flags.ProfilesFTS, __service)

            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_20 = batchInfoBuilder.factory.objectNode()
            val sub_put_21 = JsonBuilderContext(sub_put_20, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_21, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_20)

            _payload_rootBuilder_.put("query", query)

            _payload_rootBuilder_.put("excludeMe", excludeMe)

            _payload_rootBuilder_.put("starredIfEmpty", starredIfEmpty)

            _payload_rootBuilder_.put("exactMatch", exactMatch)

            // orgRelation is written through a value context rather than a nested object node, so
            // its JSON form is decided entirely by jsonify_ProfileOrgRelation.
            val orgRelationBuilder : JsonValueBuilderContext = _payload_rootBuilder_.putContext("orgRelation")

            orgRelation.jsonify_ProfileOrgRelation(orgRelationBuilder, __service.registry)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "gotoProfile", _payload_, true, parse = gotoProfileResultHandler())
        }
    }


    /**
     * Unlike gotoProfile, this variant has no excludeMe field and an optional exactMatch.
     */
    override suspend fun gotoProfiles(batchInfo : BatchInfo, query : String, starredIfEmpty : Boolean, exactMatch : Boolean?, orgRelation : ProfileOrgRelation) : Batch <GoToEverythingProfileData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_22 = batchInfoBuilder.factory.objectNode()
            val sub_put_23 = JsonBuilderContext(sub_put_22, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_23, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_22)

            _payload_rootBuilder_.put("query", query)

            _payload_rootBuilder_.put("starredIfEmpty", starredIfEmpty)

            // The key is omitted when exactMatch is null, matching findTeams and gotoTeams.
            if (!(exactMatch == null)) {

                _payload_rootBuilder_.put("exactMatch", exactMatch)
            }


            val orgRelationBuilder : JsonValueBuilderContext = _payload_rootBuilder_.putContext("orgRelation")

            orgRelation.jsonify_ProfileOrgRelation(orgRelationBuilder, __service.registry)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "gotoProfiles", _payload_, true, parse = gotoProfilesResultHandler())
        }
    }


    override suspend fun gotoTeams(batchInfo : BatchInfo, query : String, starredIfEmpty : Boolean, exactMatch : Boolean?) : Batch <GoToEverythingTeamData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_24 = batchInfoBuilder.factory.objectNode()
            val sub_put_25 = JsonBuilderContext(sub_put_24, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_25, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_24)

            _payload_rootBuilder_.put("query", query)

            _payload_rootBuilder_.put("starredIfEmpty", starredIfEmpty)

            if (!(exactMatch == null)) {

                _payload_rootBuilder_.put("exactMatch", exactMatch)
            }



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "gotoTeams", _payload_, true, parse = gotoTeamsResultHandler())
        }
    }


    /**
     * Takes no arguments, yet it still posts an empty JSON object as the payload.
     */
    override suspend fun optionTags() : List <GoToTag> {
        return __decorator.decorateApiCall {
            // The root builder is unused because there are no fields, but the empty object is
            // still what gets sent.
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "optionTags", _payload_, true, parse = optionTagsResultHandler())
        }
    }


    override suspend fun optionTagsSections() : List <GoToTagSectioned> {
        return __decorator.decorateApiCall {
            // optionTagsSections is gated on SectionedGoto, whereas optionTags is ungated.
            check(FindEverything.Flags.SectionedGoto, __service)

            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "optionTagsSections", _payload_, true, parse = optionTagsSectionsResultHandler())
        }
    }


    /**
     * Same payload layout as all, except that each type entry carries its own batch info through
     * jsonify_GotoTypeBatchInfo.
     */
    override suspend fun options(types : List <GotoTypeBatchInfo>, query : String, explicitContext : GotoContext?, implicitContext : GotoContext?, batchSize : Int) : List <GotoBatchWithTag> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            // As in all, an empty types list is sent as an empty array, not left out.
            val typesOuterArrayBuilder = _payload_rootBuilder_.__factory.arrayNode()
            _payload_rootBuilder_.__node.set<JsonNode>("types", typesOuterArrayBuilder)
            val typesArrayBuilder : JsonArrayBuilderContext = JsonArrayBuilderContext(typesOuterArrayBuilder, _payload_rootBuilder_.__factory, _payload_rootBuilder_.__mapper)

            types.forEach { it ->
                val sub_put_1 = typesArrayBuilder.pushContext()
                val sub_put_2 = sub_put_1.factory.objectNode()
                val sub_put_3 = JsonBuilderContext(sub_put_2, sub_put_1.factory, sub_put_1.mapper)

                it.jsonify_GotoTypeBatchInfo(sub_put_3, __service.registry)

                sub_put_1.nodeSetter(sub_put_2)

            }
            _payload_rootBuilder_.put("query", query)
            // Contexts are optional and left out when null, as in all.
            if (!(explicitContext == null)) {
                val explicitContextBuilder = _payload_rootBuilder_.putContext("explicitContext")
                val sub_put_4 = explicitContextBuilder.factory.objectNode()
                val sub_put_5 = JsonBuilderContext(sub_put_4, explicitContextBuilder.factory, explicitContextBuilder.mapper)

                explicitContext.jsonify_GotoContext(sub_put_5, __service.registry)

                explicitContextBuilder.nodeSetter(sub_put_4)

            }


            if (!(implicitContext == null)) {
                val implicitContextBuilder = _payload_rootBuilder_.putContext("implicitContext")
                val sub_put_6 = implicitContextBuilder.factory.objectNode()
                val sub_put_7 = JsonBuilderContext(sub_put_6, implicitContextBuilder.factory, implicitContextBuilder.mapper)

                implicitContext.jsonify_GotoContext(sub_put_7, __service.registry)

                implicitContextBuilder.nodeSetter(sub_put_6)

            }


            // batchSize is passed through unchecked, as in all.
            _payload_rootBuilder_.put("batchSize", batchSize)


            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "options", _payload_, true, parse = optionsResultHandler())
        }
    }


    override suspend fun profiles(batchInfo : BatchInfo, query : String, expression : SearchExpression?, starredIfEmpty : Boolean, exactMatch : Boolean) : Batch <GoToProfileData> {
        return __decorator.decorateApiCall {
            // The ProfilesFTS flag is checked first, so the optional expression below is never
            // serialized when the check fails.
            check(FindEverything.Flags.ProfilesFTS, __service)

            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_26 = batchInfoBuilder.factory.objectNode()
            val sub_put_27 = JsonBuilderContext(sub_put_26, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_27, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_26)

            _payload_rootBuilder_.put("query", query)

            // The search expression is optional. When it is null the "expression" key is absent,
            // so only the query and flags apply.
            if (!(expression == null)) {
                val expressionBuilder = _payload_rootBuilder_.putContext("expression")
                val sub_put_28 = expressionBuilder.factory.objectNode()
                val sub_put_29 = JsonBuilderContext(sub_put_28, expressionBuilder.factory, expressionBuilder.mapper)

                expression.jsonify_SearchExpression(sub_put_29, __service.registry)

                expressionBuilder.nodeSetter(sub_put_28)

            }


            // starredIfEmpty and exactMatch are always sent here, since both are non-null.
            _payload_rootBuilder_.put("starredIfEmpty", starredIfEmpty)

            _payload_rootBuilder_.put("exactMatch", exactMatch)



            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "profiles", _payload_, true, parse = profilesResultHandler())
        }
    }


    override suspend fun recents(batchInfo : BatchInfo, unreadOnly : Boolean) : Batch <GoToEverythingChannelReaderData> {
        return __decorator.decorateApiCall {
            val _payload_factory_ = JsonNodeFactory(false)
            val _payload_root_ = _payload_factory_.objectNode()

            val _payload_rootBuilder_ = JsonBuilderContext(_payload_root_, _payload_factory_, jsonTreeParser)

            val batchInfoBuilder = _payload_rootBuilder_.putContext("batchInfo")
            val sub_put_30 = batchInfoBuilder.factory.objectNode()
            val sub_put_31 = JsonBuilderContext(sub_put_30, batchInfoBuilder.factory, batchInfoBuilder.mapper)

            batchInfo.jsonify_BatchInfo(sub_put_31, __service.registry)

            batchInfoBuilder.nodeSetter(sub_put_30)

            // unreadOnly is always present in the payload, alongside batchInfo.
            _payload_rootBuilder_.put("unreadOnly", unreadOnly)


            val _payload_ = JsonObjectWrapper(_payload_root_)

            __service.makeCallNotNull("FindEverything", "recents", _payload_, true, parse = recentsResultHandler())
        }
    }
}
