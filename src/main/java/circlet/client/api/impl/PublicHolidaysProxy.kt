/*
 * Implements the PublicHolidays client API by turning each Kotlin call into a JSON request and
 * parsing the JSON reply. Every method follows the same path: it builds a Jackson object node
 * through a JsonBuilderContext, wraps it as a JsonObject payload, and sends it through __service
 * under the service name "PublicHolidays" and the method's own name. The reply is then read by the
 * matching parse_ function. The whole body runs inside __decorator.decorateApiCall. Nullable
 * arguments that are null are left out of the payload rather than sent as JSON null, while
 * non-null parameters are always written.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.PublicHolidayShort
import circlet.client.api.PublicHolidays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Both constructor values are shared by every method and never reassigned: __service sends the
 * requests and supplies the registry used for parsing and nested serialization, and __decorator
 * wraps each call.
 */
internal class PublicHolidaysProxy(val __service : ApiService, val __decorator: ApiDecorator) : PublicHolidays {
    init {
        // Runs once per proxy instance in init, so the version for "PublicHolidays" is registered
        // with the service before any method on this instance can make a call.
        __service.registerVersion("PublicHolidays", "449ff4e392704e728b34d674ab8cad88a508a729")
    }

    /**
     * Every argument is optional here, so the payload holds only the keys whose values are
     * non-null; for example, alterCalendar("c1", null, "L") sends {"id":"c1","location":"L"}, and
     * a call with all nulls sends an empty object.
     */
    override suspend fun alterCalendar(id: String?, name: String?, location: String?) : Ref<PublicHolidayCalendarRecord>  {
        return __decorator.decorateApiCall<Ref<PublicHolidayCalendarRecord>> {
            // Each call gets its own factory, root node and builder, so no payload state leaks
            // between calls or concurrent coroutines.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            if (id != null) {
                builder.put("id", id)
            }

            if (name != null) {
                builder.put("name", name)
            }

            if (location != null) {
                builder.put("location", location)
            }
            // The wrapper is taken after all puts, so it carries every field written above.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull hands the reply JSON and the service registry to the lambda, and the
            // parsed reference becomes the value returned through decorateApiCall.
            __service.makeCallNotNull("PublicHolidays", "alterCalendar", _payload, true) { __json, __registry ->
                __json.parse_Ref_PublicHolidayCalendarRecord(__registry)
            }
        }
    }

    /**
     * All six parameters are optional, including id, and only null drops a key. For example,
     * alterHoliday("h1", null, null, null, false, null) sends {"id":"h1","workingDay":false},
     * because false is a value and is written like true.
     */
    override suspend fun alterHoliday(id: String?, calendar: String?, name: String?, date: KotlinXDate?, workingDay: Boolean?, halfDay: Boolean?) : PublicHoliday  {
        return __decorator.decorateApiCall<PublicHoliday> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            if (id != null) {
                builder.put("id", id)
            }

            if (calendar != null) {
                builder.put("calendar", calendar)
            }

            if (name != null) {
                builder.put("name", name)
            }

            if (date != null) {
                // Dates are sent as ISO text (date.toString()), never as the KotlinXDate object itself;
                // every date field in this class follows that rule.
                builder.put("date", date.date.toString())
            }

            if (workingDay != null) {
                builder.put("workingDay", workingDay)
            }

            if (halfDay != null) {
                builder.put("halfDay", halfDay)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "alterHoliday", _payload, true) { __json, __registry ->
                __json.parse_PublicHoliday(__registry)
            }
        }
    }

    /**
     * Takes no filters, so the payload is only the nested batchInfo object, and the reply is
     * parsed as a Batch of calendar references.
     */
    override suspend fun calendars(batchInfo: BatchInfo) : Batch<Ref<PublicHolidayCalendarRecord>>  {
        return __decorator.decorateApiCall<Batch<Ref<PublicHolidayCalendarRecord>>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // batchInfo goes in as a nested object
            val batchInfoContext = builder.putContext("batchInfo")
            // The nested object gets its own node and builder b, built from the factory and mapper
            // of the context returned by putContext, so BatchInfo fields land inside "batchInfo"
            // rather than at the top level.
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val b = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            if (batchInfo != null) {
                // jsonify_BatchInfo writes the BatchInfo fields into b and is given the service
                // registry.
                batchInfo.jsonify_BatchInfo(b, __service.registry)
            }
            // Hands the filled node to the parent through the context's setter; the nested fields
            // reach the payload by this step, so it has to come after jsonify_BatchInfo.
            batchInfoContext.nodeSetter.invoke(batchInfoNode)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "calendars", _payload, true) { __json, __registry ->
                __json.parse_Batch_Ref_PublicHolidayCalendarRecord(__registry)
            }
        }
    }

    /**
     * Both arguments are required, so the payload always has exactly "name" and "location".
     */
    override suspend fun createCalendar(name: String, location: String) : Ref<PublicHolidayCalendarRecord>  {
        return __decorator.decorateApiCall<Ref<PublicHolidayCalendarRecord>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("name", name)

            builder.put("location", location)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "createCalendar", _payload, true) { __json, __registry ->
                __json.parse_Ref_PublicHolidayCalendarRecord(__registry)
            }
        }
    }

    /**
     * Unlike alterHoliday, calendar, name, date and workingDay are all non-null and always
     * written; only halfDay may be left out.
     */
    override suspend fun createHoliday(calendar: String, name: String, date: KotlinXDate, workingDay: Boolean, halfDay: Boolean?) : PublicHoliday  {
        return __decorator.decorateApiCall<PublicHoliday> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("calendar", calendar)

            builder.put("name", name)

            // A required date, so it is written without a null check, using the same text form as
            // the optional date fields.
            builder.put("date", date.date.toString())

            builder.put("workingDay", workingDay)

            if (halfDay != null) {
                builder.put("halfDay", halfDay)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "createHoliday", _payload, true) { __json, __registry ->
                __json.parse_PublicHoliday(__registry)
            }
        }
    }

    /**
     * Unlike the other methods, the result of decorateApiCall is not returned, and makeCall is
     * given no parser, so nothing from the reply reaches the caller.
     */
    override suspend fun deleteCalendar(id: String) : Unit  {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("PublicHolidays", "deleteCalendar", _payload, true)
        }
    }

    /**
     * Same shape as deleteCalendar: the payload is only {"id": id} and the method returns Unit.
     */
    override suspend fun deleteHoliday(id: String) : Unit  {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("PublicHolidays", "deleteHoliday", _payload, true)
        }
    }

    /**
     * Combines the nested batchInfo with four optional filters. For example, holidays(b, null,
     * "L", start, null) sends batchInfo, location and startDate but no calendar or endDate, so
     * each filter can be given alone.
     */
    override suspend fun holidays(batchInfo: BatchInfo, calendar: String?, location: String?, startDate: KotlinXDate?, endDate: KotlinXDate?) : Batch<PublicHoliday>  {
        return __decorator.decorateApiCall<Batch<PublicHoliday>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // batchInfo goes in as a nested object
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val b = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(b, __service.registry)
            }
            batchInfoContext.nodeSetter.invoke(batchInfoNode)

            if (calendar != null) {
                builder.put("calendar", calendar)
            }

            if (location != null) {
                builder.put("location", location)
            }

            // Each bound is checked on its own, so a payload may hold startDate without endDate or
            // the reverse.
            if (startDate != null) {
                builder.put("startDate", startDate.date.toString())
            }

            if (endDate != null) {
                builder.put("endDate", endDate.date.toString())
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "holidays", _payload, true) { __json, __registry ->
                __json.parse_Batch_PublicHoliday(__registry)
            }
        }
    }

    /**
     * Builds exactly the same payload as holidays; only the method name sent and the parser
     * differ, so the reply items are PublicHolidayShort instead of PublicHoliday.
     */
    override suspend fun holidaysShort(batchInfo: BatchInfo, calendar: String?, location: String?, startDate: KotlinXDate?, endDate: KotlinXDate?) : Batch<PublicHolidayShort>  {
        return __decorator.decorateApiCall<Batch<PublicHolidayShort>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // batchInfo goes in as a nested object
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val b = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(b, __service.registry)
            }
            batchInfoContext.nodeSetter.invoke(batchInfoNode)

            if (calendar != null) {
                builder.put("calendar", calendar)
            }

            if (location != null) {
                builder.put("location", location)
            }

            if (startDate != null) {
                builder.put("startDate", startDate.date.toString())
            }

            if (endDate != null) {
                builder.put("endDate", endDate.date.toString())
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "holidaysShort", _payload, true) { __json, __registry ->
                __json.parse_Batch_PublicHolidayShort(__registry)
            }
        }
    }

    /**
     * Sends the two required ids and parses the reply as a single String rather than a record or
     * reference.
     */
    override suspend fun importHolidaysCalendar(calendar: String, attachmentId: String) : String  {
        return __decorator.decorateApiCall<String> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("calendar", calendar)

            builder.put("attachmentId", attachmentId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "importHolidaysCalendar", _payload, true) { __json, __registry ->
                __json.parse_String(__registry)
            }
        }
    }

    /**
     * Both dates and the profile are required, and only workingDays may be left out; the reply is
     * a plain Array, since this payload carries no batchInfo paging object.
     */
    override suspend fun profileHolidays(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?) : Array<PublicHoliday>  {
        return __decorator.decorateApiCall<Array<PublicHoliday>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("startDate", startDate.date.toString())

            builder.put("endDate", endDate.date.toString())

            builder.put("profile", profile)

            if (workingDays != null) {
                builder.put("workingDays", workingDays)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "profileHolidays", _payload, true) { __json, __registry ->
                __json.parse_Array_PublicHoliday(__registry)
            }
        }
    }

    /**
     * Builds the same payload as profileHolidays, but the reply is parsed as references to
     * PublicHolidayRecord instead of full PublicHoliday objects.
     */
    override suspend fun profileHolidaysRefs(startDate: KotlinXDate, endDate: KotlinXDate, profile: String, workingDays: Boolean?) : Array<Ref<PublicHolidayRecord>>  {
        return __decorator.decorateApiCall<Array<Ref<PublicHolidayRecord>>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("startDate", startDate.date.toString())

            builder.put("endDate", endDate.date.toString())

            builder.put("profile", profile)

            if (workingDays != null) {
                builder.put("workingDays", workingDays)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "profileHolidaysRefs", _payload, true) { __json, __registry ->
                __json.parse_Array_Ref_PublicHolidayRecord(__registry)
            }
        }
    }

    /**
     * Takes no calendar, location or profile argument, so the payload holds only the nested
     * batchInfo and whichever of the two dates is non-null.
     */
    override suspend fun relatedHolidays(batchInfo: BatchInfo, startDate: KotlinXDate?, endDate: KotlinXDate?) : Batch<PublicHoliday>  {
        return __decorator.decorateApiCall<Batch<PublicHoliday>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // batchInfo goes in as a nested object
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val b = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(b, __service.registry)
            }
            batchInfoContext.nodeSetter.invoke(batchInfoNode)

            if (startDate != null) {
                builder.put("startDate", startDate.date.toString())
            }

            if (endDate != null) {
                builder.put("endDate", endDate.date.toString())
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "relatedHolidays", _payload, true) { __json, __registry ->
                __json.parse_Batch_PublicHoliday(__registry)
            }
        }
    }

    /**
     * All three arguments are required, so every key is always sent, whereas alterCalendar takes
     * the same three fields as optional values.
     */
    override suspend fun updateCalendar(id: String, name: String, location: String) : Ref<PublicHolidayCalendarRecord>  {
        return __decorator.decorateApiCall<Ref<PublicHolidayCalendarRecord>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("id", id)

            builder.put("name", name)

            builder.put("location", location)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "updateCalendar", _payload, true) { __json, __registry ->
                __json.parse_Ref_PublicHolidayCalendarRecord(__registry)
            }
        }
    }

    /**
     * Only id is required. For example, updateHoliday("h1", null, "N", null, null, true) sends
     * {"id":"h1","name":"N","halfDay":true}, and fields passed as null are not in the payload.
     */
    override suspend fun updateHoliday(id: String, calendar: String?, name: String?, date: KotlinXDate?, workingDay: Boolean?, halfDay: Boolean?) : PublicHoliday  {
        return __decorator.decorateApiCall<PublicHoliday> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            builder.put("id", id)

            if (calendar != null) {
                builder.put("calendar", calendar)
            }

            if (name != null) {
                builder.put("name", name)
            }

            if (date != null) {
                builder.put("date", date.date.toString())
            }

            if (workingDay != null) {
                builder.put("workingDay", workingDay)
            }

            if (halfDay != null) {
                builder.put("halfDay", halfDay)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The reply is parsed into a full PublicHoliday, the same type that alterHoliday and
            // createHoliday return.
            __service.makeCallNotNull("PublicHolidays", "updateHoliday", _payload, true) { __json, __registry ->
                __json.parse_PublicHoliday(__registry)
            }
        }
    }
}
