// Stand-in for the team server's people services (Profiles, Absence, WorkingDays, Me, Settings, Hints, EmailVerification): profiles,
// absence reasons and absences kept as records in the server's store, working-hours periods, the signed-in user's settings,
// notification settings, hints and the members' verified emails in memory; register it on a TeamServer with
// ProfilesStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ProfilesStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()
    private val settings = ConcurrentHashMap<String, ObjectNode>()
    private val visitedHints: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val hintSettings = ConcurrentHashMap<String, Boolean>()
    private val workingDays = ConcurrentHashMap<String, MutableList<ObjectNode>>()
    private val verifiedEmails = ConcurrentHashMap<String, List<ObjectNode>>()

    /**
     * The profile of the user the server's token belongs to (ProfileIdentifier.Me).
     */
    val me: ObjectNode = newProfile("me", "Current", "User", false)

    /**
     * The server's English language record, which Me/info names as englishLanguage.
     */
    private val english: ObjectNode = record("TD_Language", LANGUAGES).put("code", "en").put("name", "English").put("nativeName", "English")
        .put("firstNameTitle", "First name").put("lastNameTitle", "Last name").also { server.store.put(it) }

    fun register(): ProfilesStub {
        val s = server.services
        s["Profiles/createProfile"] = { call ->
            val p = call.payload
            val username = p["username"].asText()
            if (byUsername(username) != null) throw CallFailure("Username $username is already taken")
            selector(newProfile(username, p["firstName"].asText(), p["lastName"].asText(), p["notAMember"]?.asBoolean() ?: false))
        }
        // members (current, past: notAMember) and guests (external) whose name or username holds the query, by full name
        s["Profiles/profiles"] = { call ->
            val p = call.payload
            val query = p["query"]?.takeUnless { it.isNull }?.asText()?.lowercase().orEmpty()
            val found = server.store.arena(PEOPLE) { a -> a.records.values.map { it.deepCopy() } }.filter { profile ->
                val past = profile["notAMember"].asBoolean()
                val guest = profile["external"]?.asBoolean() == true
                (if (past) p["reportPastMembers"]?.asBoolean() == true else p["reportCurrentMembers"]?.asBoolean() != false) &&
                    when (p["orgRelation"]?.asText()) { "MEMBER" -> !guest; "GUEST" -> guest; else -> true } &&
                    listOf(profile["username"], profile["name"]["firstName"], profile["name"]["lastName"]).any { query in it.asText().lowercase() }
            }.sortedBy { "${it["name"]["firstName"].asText()} ${it["name"]["lastName"].asText()}".lowercase() }
            val offset = p["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = found.drop(offset).take(p["batchInfo"]?.get("batchSize")?.asInt() ?: found.size)
            json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", found.size)
                .set<JsonNode>("data", json.arrayNode().addAll(page.map { selector(it) }))
        }
        s["EmailVerification/profileActiveVerifiedEmails"] = { call -> json.arrayNode().addAll(verifiedEmails[call.payload["profileId"].asText()].orEmpty()) }
        s["Profiles/profile"] = { call -> selector(profile(call.payload["profile"]) ?: throw CallFailure("Profile not found")) }
        s["Profiles/findProfile"] = s.getValue("Profiles/profile")
        s["Me/info"] = { _ -> meInfo() }
        s["Absence/createAbsenceReason"] = { call ->
            val p = call.payload
            val reason = record("AbsenceReasonRecord", "absence-reasons").put("name", p["name"].asText()).put("description", p["description"].asText())
                .put("defaultAvailability", p["defaultAvailability"].asBoolean()).put("approvalRequired", p["approvalRequired"].asBoolean())
                .put("icon", p["icon"]?.takeUnless { it.isNull }?.asText())
            server.store.put(reason)
            selector(reason)
        }
        s["Absence/createAbsence"] = { call ->
            val p = call.payload
            val member = server.store.get(PEOPLE, p["member"].asText()) ?: throw CallFailure("Profile ${p["member"].asText()} not found")
            val reason = server.store.get("absence-reasons", p["reason"].asText()) ?: throw CallFailure("Absence reason ${p["reason"].asText()} not found")
            val since = LocalDate.parse(p["since"].asText())
            val till = LocalDate.parse(p["till"].asText())
            if (till.isBefore(since)) throw CallFailure("An absence cannot end before it starts")
            val absence = record("AbsenceRecord", "absences", "absence").put("member", selector(member).asText()).put("reason", selector(reason).asText())
                .put("description", p["description"].asText()).put("since", since.toString()).put("till", till.toString())
                .put("available", p["available"].asBoolean()).put("icon", p["icon"].asText())
            server.store.put(absence)
            selector(absence)
        }
        s["Absence/updateAbsence"] = { call ->
            val p = call.payload
            val absence = server.store.get("absences", p["id"].asText()) ?: throw CallFailure("Absence ${p["id"].asText()} not found")
            p["reason"]?.let { id ->
                val reason = server.store.get("absence-reasons", id.asText()) ?: throw CallFailure("Absence reason ${id.asText()} not found")
                absence.put("reason", selector(reason).asText())
            }
            p["description"]?.let { absence.put("description", it.asText()) }
            p["since"]?.let { absence.put("since", it.asText()) }
            p["till"]?.let { absence.put("till", it.asText()) }
            if (LocalDate.parse(absence["till"].asText()).isBefore(LocalDate.parse(absence["since"].asText()))) throw CallFailure("An absence cannot end before it starts")
            absence.put("available", p["available"].asBoolean())
            p["icon"]?.let { absence.put("icon", it.asText()) }
            server.store.put(absence)
            // the answer's ref comes inlined: the record as it now stands, not its selector
            absence
        }
        s["Absence/deleteAbsence"] = { call ->
            val absence = server.store.get("absences", call.payload["id"].asText()) ?: throw CallFailure("Absence ${call.payload["id"].asText()} not found")
            server.store.put(absence.put("archived", call.payload["delete"].asBoolean()))
            json.objectNode()
        }
        s["Absence/memberAbsences"] = { call ->
            val member = "$PEOPLE/${call.payload["member"].asText()}"
            json.arrayNode().addAll(server.store.arena("absences") { a -> a.records.values.filter { it["member"].asText() == member }.map(::selector) })
        }
        s["WorkingDays/createWorkingDays"] = { call ->
            val p = call.payload
            val profile = profile(p["profile"]) ?: throw CallFailure("Profile not found")
            val period = json.objectNode().put("id", "working-days-${ids.incrementAndGet()}")
            p["dateStart"]?.let { period.set<JsonNode>("dateStart", it) }
            p["dateEnd"]?.let { period.set<JsonNode>("dateEnd", it) }
            period.set<JsonNode>("workingDaysSpec", p["workingDaysSpec"])
            workingDays.computeIfAbsent(profile["id"].asText()) { java.util.concurrent.CopyOnWriteArrayList() }.add(period)
            period
        }
        s["WorkingDays/workingDays"] = { call ->
            val profile = profile(call.payload["profile"]) ?: throw CallFailure("Profile not found")
            val periods = workingDays[profile["id"].asText()].orEmpty()
            val offset = call.payload["batchInfo"]?.get("offset")?.asText()?.toIntOrNull() ?: 0
            val page = periods.drop(offset).take(call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: periods.size)
            json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", periods.size)
                .set<JsonNode>("data", json.arrayNode().addAll(page))
        }
        s["Settings/getSettings"] = { call -> settingsOf(call.payload["profile"]) }
        s["Settings/setSettings"] = { call ->
            val stored = settingsOf(call.payload["profile"])
            call.payload.fields().forEach { (key, value) ->
                when {
                    key == "profile" -> Unit
                    // KOption arguments: {} leaves the setting as it is, {"value": x} sets it
                    value.isObject && key != "typographySettings" -> value["value"]?.let { stored.set<JsonNode>(key, it) }
                    !value.isNull -> stored.set<JsonNode>(key, value)
                }
            }
            json.objectNode()
        }
        // the notification settings, as setSettings keeps them; the notification email must be one the member verified
        s["Settings/setNotificationSettings"] = { call ->
            val profile = profile(call.payload["profile"]) ?: throw CallFailure("Profile not found")
            call.payload["notificationEmail"]?.get("value")?.asText()?.let { email ->
                if (verifiedEmails[profile["id"].asText()].orEmpty().none { it["id"].asText() == email }) throw CallFailure("Email $email is not verified")
            }
            s.getValue("Settings/setSettings")(call)
        }
        s["Hints/visitHint"] = { call -> visitedHints.add(call.payload["name"].asText()); json.objectNode() }
        s["Hints/myVisitedHints"] = { _ -> json.arrayNode().addAll(visitedHints.sorted().map { json.textNode(it) }) }
        s["Hints/resetVisitedHints"] = { _ -> visitedHints.clear(); json.objectNode() }
        s["Hints/updateHintSettings"] = { call ->
            val name = call.payload["name"].asText()
            hintSettings[name] = call.payload["enabled"].asBoolean()
            json.objectNode().put("name", name).put("enabled", hintSettings[name]!!)
        }
        s["Hints/hintSettings"] = { _ -> json.arrayNode().addAll(hintSettings.toSortedMap().map { (name, on) -> json.objectNode().put("name", name).put("enabled", on) }) }
        return this
    }

    /**
     * Marks [email] of the profile [profileId] verified (its owner confirmed it); returns the email's id.
     */
    fun verifyEmail(profileId: String, email: String): String {
        val entry = json.objectNode().put("id", "email-${ids.incrementAndGet()}").put("email", email)
        verifiedEmails.merge(profileId, listOf(entry)) { a, b -> a + b }
        return entry["id"].asText()
    }

    /**
     * The settings kept for the profile [profileId] (Settings/setSettings, setNotificationSettings).
     */
    fun storedSettings(profileId: String): ObjectNode = settings[profileId] ?: json.objectNode()

    private fun newProfile(username: String, firstName: String, lastName: String, notAMember: Boolean): ObjectNode {
        // an id of letters and digits (at most 16), as a mention "@{<id>,<name>,p}" names the profile
        val profile = record("TD_MemberProfile", PEOPLE).put("id", "profile${ids.incrementAndGet()}").put("username", username).put("speaksEnglish", true).put("notAMember", notAMember)
        profile.set<ObjectNode>("name", json.objectNode().put("firstName", firstName).put("lastName", lastName))
        profile.set<JsonNode>("languages", json.arrayNode())
        server.store.put(profile)
        return profile
    }

    private fun byUsername(username: String): ObjectNode? =
        server.store.arena(PEOPLE) { a -> a.records.values.firstOrNull { it["username"].asText() == username } }

    /**
     * The profile a ProfileIdentifier names ({"className": "Id" | "Username" | "Me", ...}), or null.
     */
    fun profile(identifier: JsonNode): ObjectNode? = when (identifier["className"].asText()) {
        "Id" -> server.store.get(PEOPLE, identifier["id"].asText())
        "Username" -> byUsername(identifier["username"].asText())
        "Me" -> server.store.get(PEOPLE, me["id"].asText())
        else -> throw CallFailure("Unknown profile identifier ${identifier["className"].asText()}")
    }

    private fun settingsOf(identifier: JsonNode): ObjectNode {
        val profile = profile(identifier) ?: throw CallFailure("Profile not found")
        return settings.computeIfAbsent(profile["id"].asText()) { json.objectNode() }
    }

    private fun meInfo(): ObjectNode {
        val profile = server.store.get(PEOPLE, me["id"].asText())!!
        val s = settings[me["id"].asText()] ?: json.objectNode()
        val info = json.objectNode()
        info.set<JsonNode>("profile", profile)
        info.put("preferredLanguage", s["preferredLanguage"]?.asText() ?: "en")
        info.set<JsonNode>("englishLanguage", english)
        info.set<JsonNode>("navBarProjects", json.arrayNode())
        info.put("firstDayOfWeek", 1)
        s["darkTheme"]?.let { info.set<JsonNode>("darkTheme", it) }
        s["themeName"]?.let { info.set<JsonNode>("themeName", it) }
        return info
    }

    private fun record(className: String, arenaId: String, idPrefix: String = className.lowercase()): ObjectNode =
        json.objectNode().put("className", className).put("id", "$idPrefix-${ids.incrementAndGet()}").put("arenaId", arenaId).put("archived", false)

    private fun selector(record: JsonNode): JsonNode = json.textNode("${record["arenaId"].asText()}/${record["id"].asText()}")

    companion object {
        const val PEOPLE = "people"
        const val LANGUAGES = "languages"
    }
}
