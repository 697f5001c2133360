// Stand-in for the team server's calendar service (CalendarService): members' calendars kept as records in the server's
// store; register it on a TeamServer with CalendarStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.atomic.AtomicLong

class CalendarStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()

    fun register(): CalendarStub {
        val s = server.services
        s["CalendarService/createProfileCalendar"] = { call ->
            val p = call.payload
            val owner = server.store.get(ProfilesStub.PEOPLE, p["profileId"].asText()) ?: throw CallFailure("Profile ${p["profileId"].asText()} not found")
            val name = p["name"].asText().trim()
            if (name.isEmpty()) throw CallFailure("A calendar needs a name")
            val calendar = json.objectNode().put("className", "CalendarInfo").put("id", "calendar-${ids.incrementAndGet()}")
                .put("arenaId", CALENDARS).put("archived", false).put("name", name).put("owner", "${ProfilesStub.PEOPLE}/${owner["id"].asText()}")
            calendar.put("color", p["options"]?.get("color")?.takeUnless { it.isNull }?.asText())
            server.store.put(calendar)
            selector(calendar)
        }
        s["CalendarService/profileCalendars"] = { call ->
            val owner = "${ProfilesStub.PEOPLE}/${call.payload["profileId"].asText()}"
            json.arrayNode().addAll(server.store.arena(CALENDARS) { a -> a.records.values.filter { it["owner"].asText() == owner && !it["archived"].asBoolean() } }
                .map(::selector))
        }
        return this
    }

    private fun selector(record: JsonNode): JsonNode = json.textNode("${record["arenaId"].asText()}/${record["id"].asText()}")

    companion object {
        const val CALENDARS = "calendar-info"
    }
}
