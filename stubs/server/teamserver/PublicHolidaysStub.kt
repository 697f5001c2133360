// Stand-in for the team server's public holidays (PublicHolidays): holiday calendars kept as records in the server's store,
// their holidays in memory; register it on a TeamServer with PublicHolidaysStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class PublicHolidaysStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val holidays = CopyOnWriteArrayList<ObjectNode>()

    fun register(): PublicHolidaysStub {
        val s = server.services
        s["PublicHolidays/createCalendar"] = { call ->
            val name = call.payload["name"].asText().trim()
            if (name.isEmpty()) throw CallFailure("A holiday calendar needs a name")
            val calendar = json.objectNode().put("className", "PublicHolidayCalendarRecord").put("id", "holidays-${ids.incrementAndGet()}")
                .put("arenaId", CALENDARS).put("archived", false).put("name", name).put("description", null as String?)
                .put("externalId", null as String?).put("holidaysCount", 0).put("location", "$LOCATIONS/${call.payload["location"].asText()}")
            server.store.put(calendar)
            json.textNode("$CALENDARS/${calendar["id"].asText()}")
        }
        s["PublicHolidays/createHoliday"] = { call ->
            val p = call.payload
            val calendar = server.store.get(CALENDARS, p["calendar"].asText()) ?: throw CallFailure("Holiday calendar ${p["calendar"].asText()} not found")
            val name = p["name"].asText().trim()
            if (name.isEmpty()) throw CallFailure("A holiday needs a name")
            val date = p["date"].asText()
            if (holidays.any { it["calendar"].asText() == calendar["id"].asText() && it["date"].asText() == date }) throw CallFailure("The calendar has a holiday on $date already")
            val holiday = json.objectNode().put("id", "holiday-${ids.incrementAndGet()}").put("calendar", calendar["id"].asText()).put("name", name)
                .put("date", date).put("workingDay", p["workingDay"].asBoolean()).put("halfDay", p["halfDay"]?.asBoolean() ?: false)
            holidays.add(holiday)
            server.store.put(calendar.put("holidaysCount", calendar["holidaysCount"].asInt() + 1))
            holiday.deepCopy()
        }
        s["PublicHolidays/holidays"] = { call -> batch(call.payload, selected(call.payload)) }
        s["PublicHolidays/holidaysShort"] = { call -> batch(call.payload, selected(call.payload).map { it.deepCopy().apply { remove("id") } }) }
        s["PublicHolidays/deleteHoliday"] = { call ->
            val holiday = holidays.firstOrNull { it["id"].asText() == call.payload["id"].asText() } ?: throw CallFailure("Holiday ${call.payload["id"].asText()} not found")
            holidays.remove(holiday)
            server.store.get(CALENDARS, holiday["calendar"].asText())?.let { server.store.put(it.put("holidaysCount", it["holidaysCount"].asInt() - 1)) }
            json.objectNode()
        }
        return this
    }

    // the holidays of the calendar (or of the calendars of the location) between the dates (ISO text, both ends included), by date
    private fun selected(p: JsonNode): List<ObjectNode> {
        val calendar = p["calendar"]?.takeUnless { it.isNull }?.asText()
        val location = p["location"]?.takeUnless { it.isNull }?.asText()?.let { "$LOCATIONS/$it" }
        val start = p["startDate"]?.takeUnless { it.isNull }?.asText()
        val end = p["endDate"]?.takeUnless { it.isNull }?.asText()
        return holidays.filter { h ->
            (calendar == null || h["calendar"].asText() == calendar) &&
                (location == null || server.store.get(CALENDARS, h["calendar"].asText())?.get("location")?.asText() == location) &&
                (start == null || h["date"].asText() >= start) && (end == null || h["date"].asText() <= end)
        }.sortedBy { it["date"].asText() }
    }

    private fun batch(p: JsonNode, items: List<ObjectNode>): ObjectNode {
        val offset = p["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val page = items.drop(offset).take(p["batchInfo"]?.get("batchSize")?.asInt() ?: items.size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", items.size)
            .also { o -> o.set<ArrayNode>("data", json.arrayNode().addAll(page)) }
    }

    companion object {
        const val CALENDARS = "public-holiday-calendar"
        const val LOCATIONS = "location"
    }
}
