package circlet.client.api.impl

import circlet.client.api.Polls
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.ApiFlag
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a JSON object from its arguments, wraps it and sends it through the service
 * under the "Polls" name and the method name; the decorator wraps every call.
 */
internal class PollsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Polls {
    init {
        // The hash registered here identifies the shape of this API; it should change whenever a
        // method's parameters or JSON keys change.
        __service.registerVersion("Polls", "95ea12a8286c8df60cd3fc25baddfa4e97436ead")
    }

    override suspend fun addVote(pollId: String, variant: Int): Unit {
        return __decorator.decorateApiCall({
            // A fresh node factory per call means no JSON state is shared between concurrent
            // calls.
            val mapper = JsonNodeFactory(false)
            // The lambda's parameters shadow the method's, so the body is built only from the
            // values passed at the call below, which are the method's own arguments.
            val function = { pollId: String, variant: Int ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    b.put("variant", variant)

                }
            }

            val to = JsonObjectWrapper(function(pollId, variant))

            // Calls with no result use makeCall and return Unit; the reply body is not parsed.
            __service.makeCall("Polls", "addVote", to, true)
        })
    }

    override suspend fun addVotes(pollId: String, variants: List<Int>): Unit {
        return __decorator.decorateApiCall({
            val flag: ApiFlag = Polls.Flags.AddVotes

            // addVotes is gated by the AddVotes flag and checks it before building any JSON, so a
            // call against a service without that flag fails before any request is made.
            check(flag, __service)

            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, variants: List<Int> ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    // Every element of variants is pushed in list order, so the server receives
                    // the indices in the order the caller gave them; duplicates are sent as they
                    // are.
                    with(b) {
                        "variants".putArray {
                            variants.forEach { this.push(it) }
                        }
                    }

                }
            }

            val to = JsonObjectWrapper(function(pollId, variants))

            __service.makeCall("Polls", "addVotes", to, true)
        })
    }

    override suspend fun createPoll(channelId: String?, question: String, variants: List<String>, anonymous: Boolean, closed: Boolean, extendable: Boolean, multiChoice: Boolean, expirationTime: KDateTime?): String {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { channelId: String?, question: String, variants: List<String>, anonymous: Boolean, closed: Boolean, extendable: Boolean, multiChoice: Boolean, expirationTime: KDateTime? ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    // A null channelId is left out of the body entirely rather than sent as JSON
                    // null, so the receiving side sees the key as absent.
                    if (channelId != null) {
                        b.put("channelId", channelId)
                    }
                    b.put("question", question)
                    // Variant names are sent in list order; an empty list still produces a
                    // "variants" key holding an empty array.
                    with(b) {
                        "variants".putArray {
                            variants.forEach { this.push(it) }
                        }
                    }
                    b.put("anonymous", anonymous)
                    b.put("closed", closed)
                    b.put("extendable", extendable)
                    b.put("multiChoice", multiChoice)
                    if (expirationTime != null) {
                        with(b) {
                            "expirationTime".putValue {
                                // expirationTime is encoded through the service registry rather
                                // than put directly, so the wire form of KDateTime follows
                                // whatever that registry defines; a plain put here would bypass
                                // it.
                                value { expirationTime.jsonify_KDateTime(this, __service.registry) }
                            }
                        }
                    }

                }
            }

            val to = JsonObjectWrapper(function(channelId, question, variants, anonymous, closed, extendable, multiChoice, expirationTime))

            // createPoll uses makeCallNotNull and parses the reply as a String, so a null reply is
            // not returned as a value.
            __service.makeCallNotNull("Polls", "createPoll", to, true) { json, registry ->
                json.parse_String(registry)
            }
        })
    }

    override suspend fun deleteAllVotes(pollId: String): Unit {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)

                }
            }

            val to = JsonObjectWrapper(function(pollId))

            __service.makeCall("Polls", "deleteAllVotes", to, true)
        })
    }

    override suspend fun deleteVote(pollId: String, variant: Int): Unit {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, variant: Int ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    b.put("variant", variant)

                }
            }

            val to = JsonObjectWrapper(function(pollId, variant))

            __service.makeCall("Polls", "deleteVote", to, true)
        })
    }

    override suspend fun getAllInfo(pollId: String, variant: Int): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, variant: Int ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    b.put("variant", variant)

                }
            }

            val to = JsonObjectWrapper(function(pollId, variant))

            // The reply is parsed as a list of member profile references for the given poll and
            // variant.
            __service.makeCallNotNull("Polls", "getAllInfo", to, true) { json, registry ->
                json.parse_List_Ref_TD_MemberProfile(registry)
            }
        })
    }

    override suspend fun getCSV(pollId: String): String {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)

                }
            }

            val to = JsonObjectWrapper(function(pollId))

            // getCSV returns the reply parsed as a single String.
            __service.makeCallNotNull("Polls", "getCSV", to, true) { json, registry ->
                json.parse_String(registry)
            }
        })
    }

    override suspend fun newVariant(pollId: String, name: String): Unit {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, name: String ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    b.put("name", name)

                }
            }

            val to = JsonObjectWrapper(function(pollId, name))

            __service.makeCall("Polls", "newVariant", to, true)
        })
    }

    override suspend fun switch(pollId: String, variant: Int): Unit {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, variant: Int ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    b.put("variant", variant)

                }
            }

            val to = JsonObjectWrapper(function(pollId, variant))

            __service.makeCall("Polls", "switch", to, true)
        })
    }

    override suspend fun updatePoll(pollId: String, question: String?, newVariants: List<String>, anonymous: Boolean?, closed: Boolean?, multiChoice: Boolean?, extendable: Boolean?, expirable: Boolean?, expirationTime: KDateTime?): Unit {
        return __decorator.decorateApiCall({
            val mapper = JsonNodeFactory(false)
            val function = { pollId: String, question: String?, newVariants: List<String>, anonymous: Boolean?, closed: Boolean?, multiChoice: Boolean?, extendable: Boolean?, expirable: Boolean?, expirationTime: KDateTime? ->
                mapper.objectNode().apply {
                    val __mapper: ObjectNode = this


                    val b: JsonBuilderContext = JsonBuilderContext(__mapper, mapper, jsonTreeParser)
                    b.put("pollId", pollId)
                    // In updatePoll every nullable setting is sent only when non-null, so null
                    // means "leave unchanged": an absent key is distinct from an explicit false or
                    // empty value.
                    if (question != null) {
                        b.put("question", question)
                    }
                    // newVariants is always sent, even when empty, because the list is not
                    // nullable; an empty list yields an empty JSON array, not a missing key.
                    with(b) {
                        "newVariants".putArray {
                            newVariants.forEach { this.push(it) }
                        }
                    }
                    if (anonymous != null) {
                        b.put("anonymous", anonymous)
                    }
                    if (closed != null) {
                        b.put("closed", closed)
                    }
                    if (multiChoice != null) {
                        b.put("multiChoice", multiChoice)
                    }
                    if (extendable != null) {
                        b.put("extendable", extendable)
                    }
                    if (expirable != null) {
                        // expirable and expirationTime are sent independently, so one can be set
                        // without the other.
                        b.put("expirable", expirable)
                    }
                    if (expirationTime != null) {
                        with(b) {
                            "expirationTime".putValue {
                                value { expirationTime.jsonify_KDateTime(this, __service.registry) }
                            }
                        }
                    }

                }
            }

            val to = JsonObjectWrapper(function(pollId, question, newVariants, anonymous, closed, multiChoice, extendable, expirable, expirationTime))

            __service.makeCall("Polls", "updatePoll", to, true)
        })
    }
}
