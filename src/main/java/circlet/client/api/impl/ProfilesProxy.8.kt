package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.td.Profiles
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ProfilesProxy(private val __decorator : ApiDecorator) : Profiles {

    // Writes the batch info, filters and profile list into a JSON payload
    // and sends it as the "profiles" call through the API decorator.
    override suspend fun profiles(batchInfo : BatchInfo, query : String, reportPastMembers : Boolean, reportFutureMembers : Boolean?, reportCurrentMembers : Boolean?, teamId : String?, locationId : String?, roleId : String?, meOnTop : Boolean, order : ProfileOrder?, orgRelation : ProfileOrgRelation, profiles : List<ProfileIdentifier>?) : Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)

            // construct root json
            val rootNode = factory.objectNode()
            val rootCx = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // put "batchInfo" in root
            val ctx__batchInfo = rootCx.putContext("batchInfo")
            run {
          
                val objectNode = ctx__batchInfo.factory.objectNode()
                val objectCx = JsonBuilderContext(objectNode, ctx__batchInfo.factory, ctx__batchInfo.mapper)
                if (batchInfo != null)
                  batchInfo.jsonify_BatchInfo(objectCx, get__service().registry)
                // The "batchInfo" key is always set to an object, even if nothing is jsonified
                // into it.
                ctx__batchInfo.nodeSetter(objectNode)
            }
          
            rootCx.put("query", query)

            rootCx.put("reportPastMembers", reportPastMembers)

            // Nullable filters are left out of the payload when null rather than sent as JSON
            // null. Non-nullable values such as "query", "reportPastMembers" and "meOnTop" are
            // always written.
            if (reportFutureMembers != null) {
              rootCx.put("reportFutureMembers", reportFutureMembers)
            }

            if (reportCurrentMembers != null) {
              // The current-members filter is checked against the CurrentMembers flag only when it
              // is supplied, and the check runs before anything is written. Leaving it null skips
              // the check.
              Profiles.Flags.CurrentMembers.check(get__service())
              rootCx.put("reportCurrentMembers", reportCurrentMembers)
            }

            if (teamId != null) {
              rootCx.put("teamId", teamId)
            }

            if (locationId != null) {
              rootCx.put("locationId", locationId)
            }

            if (roleId != null) {
              rootCx.put("roleId", roleId)
            }

            rootCx.put("meOnTop", meOnTop)

            if (order != null) {
              val ctx__order = rootCx.putContext("order")
              order.jsonify_ProfileOrder(ctx__order, get__service().registry)
            }

            run { // construct from function parameter
              val ctx__orgRelation = rootCx.putContext("orgRelation")
              if (orgRelation != null)
                orgRelation.jsonify_ProfileOrgRelation(ctx__orgRelation, get__service().registry)
            }

            if (profiles != null) {
              // The "profiles" list needs the SearchProfilesByIdentifiers flag, and that flag is
              // checked only when the list is non-null, so callers that pass null work without it.
              // An empty list still sends an empty array.
              Profiles.Flags.SearchProfilesByIdentifiers.check(get__service())
              // put "profiles" in root
              val arrayNode = rootCx.__factory.arrayNode()
              rootCx.__node.set<JsonNode>("profiles", arrayNode)
              val arrayCx = JsonArrayBuilderContext(arrayNode, rootCx.__factory, rootCx.__mapper)
              profiles.forEach {
                // Each identifier gets its own array slot, and the slot is filled only after its
                // object has been built, so the array keeps the order of the input list.
                val tail = arrayCx.pushContext()
                val objectNode = tail.factory.objectNode()
                val objectCx = JsonBuilderContext(objectNode, tail.factory, tail.mapper)
                it.jsonify_ProfileIdentifier(objectCx, get__service().registry)
                tail.nodeSetter(objectNode)              }
            }

            val params = JsonObjectWrapper(rootNode)
            // A null response is not accepted here, and the result is parsed as a batch of member
            // profile references.
            get__service().makeCallNotNull("Profiles", "profiles", params, true) { json, registry ->
              json.parse_Batch_Ref_TD_MemberProfile(registry)
            }
          }
    }
}
