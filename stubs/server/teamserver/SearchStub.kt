// Stand-in for the team server's search set-up that the search view model reads (FullTextSearch/searchAreas,
// FindEverything/optionTagsSections): the areas a search can be narrowed to, as the server's administrator
// defines them (addArea), and the go-to sections of server tags (addGotoTag), answered as stored; and for its go-to
// search (FindEverything/all, FindEverything/gotoProfiles, findTeams, chatRecentPublicChannels), advanced search of projects (FullTextSearch/advancedSearch) and
// full-text search of projects, members and the messages of the user's chats (FullTextSearch/search): the profiles,
// projects, repositories, code reviews and messages of the server's store whose name (or username, key, title, text)
// holds the query, in pages from the request's cursor; register it on a TeamServer with SearchStub(server).register()
// (SearchStub(server, profiles) to search the signed-in user's chats too).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class SearchStub(private val server: TeamServer, private val profiles: ProfilesStub? = null) {
    private val json = server.json
    private val areas = mutableListOf<ObjectNode>()
    private val gotoTags = mutableListOf<ObjectNode>()

    fun register() {
        val s = server.services
        s["FullTextSearch/searchAreas"] = { _ -> json.arrayNode().also { array -> synchronized(areas) { areas.forEach { array.add(it) } } } }
        s["FindEverything/optionTagsSections"] = { _ -> json.arrayNode().also { array -> synchronized(gotoTags) { gotoTags.forEach { array.add(it) } } } }
        s["FindEverything/all"] = { call ->
            val query = call.payload["query"].asText()
            val project = call.payload["explicitContext"]?.takeUnless { it.isNull }?.get("projectKey")?.get("key")?.asText()
            json.arrayNode().also { answer ->
                call.payload["types"].forEach { type ->
                    val tag = type["tag"].asText()
                    val hits = gotoHits(tag, query, project)
                    val from = type["position"]?.asText()?.toIntOrNull() ?: 0
                    val page = hits.drop(from).take(call.payload["batchSize"].asInt())
                    val batch = json.objectNode().put("next", (from + page.size).toString()).put("totalCount", hits.size)
                    batch.set<ObjectNode>("data", json.arrayNode().addAll(page))
                    answer.add(json.objectNode().put("tag", tag).set<ObjectNode>("batch", batch))
                }
            }
        }
        // the advanced search of one entity: projects whose name, key or description holds the pattern, best first
        s["FullTextSearch/advancedSearch"] = { call ->
            val pattern = call.payload["pattern"].asText()
            val hits = if (call.payload["key"].asText() != "projects") emptyList() else records(ProjectsStub.PROJECTS).mapNotNull { p ->
                val score = listOf(p["name"].asText(), p["key"]["key"].asText(), p["description"]?.asText() ?: "").maxOf { match(it, pattern) }
                if (score == 0) null
                else json.objectNode().put("key", "projects/${p["id"].asText()}").put("score", score.toDouble()).put("title", p["name"].asText()).also { hit ->
                    hit.set<ObjectNode>("snippets", json.arrayNode())
                    hit.set<ObjectNode>("details", json.objectNode().put("className", "ProjectHitDetails").put("ref", "${ProjectsStub.PROJECTS}/${p["id"].asText()}"))
                }
            }.sortedWith(compareBy({ -it["score"].asDouble() }, { it["title"].asText() }))
            val from = call.payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = hits.drop(from).take(call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: hits.size)
            json.objectNode().put("next", (from + page.size).toString()).put("totalCount", hits.size)
                .also { it.set<ObjectNode>("data", json.arrayNode().addAll(page)) }
        }
        // the hits of the areas [keys] that hold the query, narrowed by each filter whose field a hit has, best first
        s["FullTextSearch/search"] = { call ->
            val p = call.payload
            val query = p["query"].asText().trim()
            val filters = p["queryFilter"]?.takeUnless { it.isNull }?.map { f -> f["field"].asText() to f["values"].map { it.asText() } } ?: emptyList()
            val hits = if (query.isEmpty() && p["allowEmptyQuery"]?.asBoolean() != true) emptyList() else p["keys"].flatMap { ftsHits(it.asText(), query) }
                .filter { (fields, _) -> filters.all { (field, values) -> values.isEmpty() || field !in fields || fields[field] in values } }
                .map { it.second }.sortedWith(compareBy({ -it["score"].asDouble() }, { it["title"].asText() }))
            val from = p["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = hits.drop(from).take(p["batchInfo"]?.get("batchSize")?.asInt() ?: hits.size)
            json.objectNode().put("next", (from + page.size).toString()).put("totalCount", hits.size)
                .also { it.set<ObjectNode>("data", json.arrayNode().addAll(page)) }
        }
        // the teams whose name holds the query (with an empty one, the starred teams if asked), best first, with their
        // current members; exactMatch keeps the teams of that name alone
        s["FindEverything/findTeams"] = { call ->
            val query = call.payload["query"].asText().trim()
            val exact = call.payload["exactMatch"]?.asBoolean() ?: false
            val starred = server.store.arena(StarStub.arenaId("Team")) { a -> a.records.values.filter { !it["archived"].asBoolean() }.map { it["targetId"].asText() } }.toSet()
            val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString()
            val memberships = records(TeamDirectoryStub.PROFILE_MEMBERSHIPS).flatMap { it["memberships"] }
                .filter { it["till"]?.takeUnless { t -> t.isNull }?.asText()?.let { t -> t >= today } ?: true }
            val hits = records(TeamDirectoryStub.TEAMS).filter { !it["archived"].asBoolean() }.mapNotNull { t ->
                val name = t["name"].asText()
                val weight = when {
                    exact -> if (name.equals(query, true)) 2 else 0
                    query.isEmpty() -> if (call.payload["starredIfEmpty"]?.asBoolean() == false || t["id"].asText() in starred) 1 else 0
                    else -> match(name, query)
                }
                if (weight == 0) null
                else json.objectNode().put("match", weight).put("team", "${TeamDirectoryStub.TEAMS}/${t["id"].asText()}").put("starred", t["id"].asText() in starred)
                    .put("membersCount", memberships.count { it["team"].asText() == "${TeamDirectoryStub.TEAMS}/${t["id"].asText()}" })
            }.sortedWith(compareBy({ -it["match"].asInt() }, { it["team"].asText() }))
            page(call.payload, hits)
        }
        // the public channels whose name holds the query, the one with the latest message first
        s["FindEverything/chatRecentPublicChannels"] = { call ->
            val query = call.payload["query"].asText().trim()
            val hits = records(M2Stub.BRIDGE).filter { it["ext"]?.get("className")?.asText() == "M2SharedChannelContent" && it["ext"]["access"].asText() == "Public" }
                .mapNotNull { b ->
                    val weight = if (query.isEmpty()) 1 else match(b["ext"]["name"].asText(), query)
                    val last = records("${M2Stub.CHAT}:${b["id"].asText()}").maxOfOrNull { it["time"].asLong() } ?: 0L
                    if (weight == 0) null else Triple(weight, last, json.objectNode().put("match", weight).put("channel", b["channel"].asText()).put("access", "Public"))
                }.sortedWith(compareBy({ -it.first }, { -it.second })).map { it.third }
            page(call.payload, hits)
        }
        s["FindEverything/gotoProfiles"] = { call ->
            val hits = profileHits(server, call.payload["query"].asText().trim())
            val from = call.payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
            val page = hits.drop(from).take(call.payload["batchInfo"]?.get("batchSize")?.asInt() ?: hits.size)
            json.objectNode().put("next", (from + page.size).toString()).put("totalCount", hits.size)
                .also { it.set<ObjectNode>("data", json.arrayNode().addAll(page)) }
        }
    }

    // the full-text hits of the area [key] for [query], each with the values of the fields a filter may narrow it by
    private fun ftsHits(key: String, query: String): List<Pair<Map<String, String?>, ObjectNode>> {
        fun hit(id: String, score: Int, title: String, className: String, details: (ObjectNode) -> Unit) =
            json.objectNode().put("key", "$key/$id").put("score", score.toDouble()).put("title", title).also { hit ->
                hit.set<ObjectNode>("snippets", json.arrayNode())
                hit.set<ObjectNode>("details", json.objectNode().put("className", className).also(details))
            }
        return when (key) {
            "projects" -> records(ProjectsStub.PROJECTS).mapNotNull { p ->
                val id = p["id"].asText()
                val score = listOf(p["name"].asText(), p["key"]["key"].asText(), p["description"]?.asText() ?: "").maxOf { match(it, query) }
                if (score == 0) null
                else mapOf("project" to id) to hit(id, score, p["name"].asText(), "ProjectHitDetails") { it.put("ref", "${ProjectsStub.PROJECTS}/$id") }
            }
            "profiles" -> records(ProfilesStub.PEOPLE).mapNotNull { p ->
                val id = p["id"].asText()
                val name = p["name"].let { "${it["firstName"].asText()} ${it["lastName"].asText()}" }
                val score = maxOf(match(name, query), match(p["username"].asText(), query))
                if (score == 0) null
                else mapOf("profile" to id) to hit(id, score, name, "ProfileHitDetails") {
                    it.put("ref", "${ProfilesStub.PEOPLE}/$id").putNull("locationsRef").put("membershipRef", "${TeamDirectoryStub.PROFILE_MEMBERSHIPS}/$id")
                }
            }
            "messages", "chats_messages" -> {
                val me = profiles?.me?.get("id")?.asText() ?: return emptyList()
                records("${M2Stub.CONTACTS}:$me").filter { !it["archived"].asBoolean() }.flatMap { contact ->
                    val channel = contact["id"].asText()
                    val bridge = server.store.get(M2Stub.BRIDGE, channel)?.let { "${M2Stub.BRIDGE}/$channel" }
                    records("${M2Stub.CHAT}:$channel").filter { !it["archived"].asBoolean() }.mapNotNull { m ->
                        val score = match(m["text"].asText(), query)
                        if (score == 0) return@mapNotNull null
                        val fields = mapOf(
                            "channel" to channel, "p2pChannel" to contact["details"]?.get("user")?.asText()?.substringAfter("/"),
                            "profile" to m["author"]["details"]["user"]?.asText()?.substringAfter("/")
                        )
                        fields to hit(m["id"].asText(), score, m["text"].asText(), "MessageHitDetails") {
                            it.put("ref", "${M2Stub.CHAT}:$channel/${m["id"].asText()}").put("readerRef", "${M2Stub.CONTACTS}:$me/$channel")
                                .put("bridgeRef", bridge).put("channel", "${M2Stub.RECORD}:$channel/$channel").putNull("thread").put("threadStarter", false)
                        }
                    }
                }
            }
            else -> emptyList()
        }
    }

    /** A go-to section of the server's tag [name], shown as [sectionName]. */
    fun addGotoTag(name: String, sectionName: String) {
        val tag = json.objectNode().put("name", name).put("sectionName", sectionName).put("hangingOnStart", false).put("weight", 0)
        tag.set<ObjectNode>("waitOnContext", json.arrayNode())
        synchronized(gotoTags) { gotoTags.add(tag) }
    }

    // a page of [hits] from the request's cursor
    private fun page(payload: JsonNode, hits: List<ObjectNode>): ObjectNode {
        val from = payload["batchInfo"]?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val page = hits.drop(from).take(payload["batchInfo"]?.get("batchSize")?.asInt() ?: hits.size)
        return json.objectNode().put("next", (from + page.size).toString()).put("totalCount", hits.size)
            .also { it.set<ObjectNode>("data", json.arrayNode().addAll(page)) }
    }

    private fun records(arenaId: String): List<ObjectNode> = server.store.arena(arenaId) { a -> a.records.values.map { it.deepCopy() } }

    private fun projectKeyOf(projectId: String): String? = server.store.get(ProjectsStub.PROJECTS, projectId)?.get("key")?.get("key")?.asText()

    // the go-to hits of [tag] for [query] (within the project [project], if given), best first
    private fun gotoHits(tag: String, query: String, project: String?): List<ObjectNode> {
        fun hit(weight: Int, className: String, details: (ObjectNode) -> Unit) =
            json.objectNode().put("weight", weight).also { it.set<ObjectNode>("data", json.objectNode().put("className", className).also(details)) }
        val hits = when (tag) {
            "projects" -> records(ProjectsStub.PROJECTS).filter { project == null || it["key"]["key"].asText() == project }.mapNotNull { p ->
                val byKey = match(p["key"]["key"].asText(), query)
                val byName = match(p["name"].asText(), query)
                if (byKey == 0 && byName == 0) null
                else hit(maxOf(byKey, byName), "GoToEverythingItemProjectData") {
                    it.put("project", "${ProjectsStub.PROJECTS}/${p["id"].asText()}").put("keyMatch", byKey > 0).put("nameMatch", byName > 0).put("starred", false)
                }
            }
            "vcs-repositories" -> records("project-repos@${ProjectsStub.PROJECTS}").flatMap { r ->
                val key = projectKeyOf(r["id"].asText()) ?: return@flatMap emptyList()
                if (project != null && key != project) return@flatMap emptyList()
                r["repos"].mapNotNull { repo ->
                    val name = repo["name"].asText()
                    match(name, query).takeIf { it > 0 }?.let { weight ->
                        hit(weight, "GoToEverythingItemRepositoryDetails") {
                            it.set<ObjectNode>("projectKey", json.objectNode().put("key", key))
                            it.put("repository", name).put("starred", false)
                        }
                    }
                }
            }
            "reviews" -> records(CodeReviewStub.REVIEWS).filter { project == null || it["projectId"].asText() == project }.mapNotNull { r ->
                match(r["title"].asText(), query).takeIf { it > 0 }?.let { weight ->
                    hit(weight, "GoToEverythingReviewDetails") {
                        it.set<ObjectNode>("projectKey", json.objectNode().put("key", r["projectId"].asText()))
                        it.put("reviewRef", "${CodeReviewStub.REVIEWS}/${r["id"].asText()}").putNull("matchedText")
                    }
                }
            }
            else -> emptyList()
        }
        return hits.sortedByDescending { it["weight"].asInt() }
    }

    /**
     * An area [key] shown as [displayName]; with [filter] (field to values) it narrows hits by that field, else by
     * entity key; [enabledBy]/[disabledBy] name the feature flags that show or hide it; [subAreas] are the keys of areas
     * added before that it can be narrowed to.
     */
    fun addArea(key: String, displayName: String?, filter: Pair<String, List<String>>? = null, enabledBy: String? = null, disabledBy: String? = null,
                subAreas: List<String> = emptyList()) {
        val area = json.objectNode().put("key", key).put("displayName", displayName)
            .put("enabledFeatureName", enabledBy).put("disabledFeatureName", disabledBy)
        filter?.let { (field, values) ->
            area.putObject("filter").put("field", field).set<ObjectNode>("values", json.arrayNode().also { a -> values.forEach { a.add(it) } })
        }
        synchronized(areas) {
            if (subAreas.isNotEmpty()) area.set<ObjectNode>("subAreas", json.arrayNode().addAll(subAreas.map { k -> areas.first { it["key"].asText() == k }.deepCopy() }))
            areas.add(area)
        }
    }
}

// 2: [text] starts with [query]; 1: holds it; 0: not at all (case aside)
private fun match(text: String, query: String): Int = when {
    text.startsWith(query, ignoreCase = true) -> 2
    text.contains(query, ignoreCase = true) -> 1
    else -> 0
}

/** The profiles of the server's store whose name or username holds [query], as go-to profile data, best match first. */
internal fun profileHits(server: TeamServer, query: String): List<ObjectNode> =
    server.store.arena(ProfilesStub.PEOPLE) { a -> a.records.values.map { it.deepCopy() } }.mapNotNull { p ->
        val name = p["name"].let { "${it["firstName"].asText()} ${it["lastName"].asText()}" }
        val byName = match(name, query)
        val byUsername = match(p["username"].asText(), query)
        if (byName == 0 && byUsername == 0) return@mapNotNull null
        server.json.objectNode().put("match", maxOf(byName, byUsername)).put("profile", "${ProfilesStub.PEOPLE}/${p["id"].asText()}")
            .put("membership", "profile-membership/${p["id"].asText()}").put("maxMatchedUsername", byUsername > byName).put("starred", false)
    }.sortedByDescending { it["match"].asInt() }
