// Stand-in for the team server's project services (Projects, ProjectTeam): projects and their team members kept as
// records in the server's store (with each project's features, tags and repositories records), the projects the
// signed-in user has not starred (StarStub's stars), the tags in use, and the user's rights in each project (as
// grantProjectRights gave them); register it on a TeamServer with ProjectsStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.atomic.AtomicLong

class ProjectsStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json
    private val ids = AtomicLong()
    // project key -> the signed-in user's right codes in it
    private val rights = java.util.concurrent.ConcurrentHashMap<String, Set<String>>()
    // tag -> how often it was opened (trackTagAccess)
    val tagAccesses = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /**
     * Grants the signed-in user the rights [codes] in the project [key] (its administrator would).
     */
    fun grantProjectRights(key: String, codes: Set<String>) { rights[key] = codes }

    /**
     * Creates the project [p] names (key, name, private, description, tags), as Projects/createProject does; the start
     * declares the code-review example's project with it.
     */
    fun createProject(p: JsonNode): JsonNode {
        val key = p["key"]["key"].asText()
        if (!key.matches(Regex("[A-Z][A-Z0-9-]*"))) throw CallFailure("Project key $key must be upper-case letters, digits and dashes")
        if (byKey(key) != null) throw CallFailure("Project key $key is already taken")
        val project = record("PR_Project", PROJECTS).put("name", p["name"].asText()).put("isPrivate", p["private"].asBoolean())
            .put("isArchived", false)
        p["description"]?.takeUnless { it.isNull }?.let { project.put("description", it.asText()) }
        project.set<ObjectNode>("key", json.objectNode().put("key", key))
        // its tags and (as yet no) repositories: extension records of the project, by its id
        val id = project["id"].asText()
        project.put("tags", "$TAGS/$id").put("repos", "$REPOS/$id")
        server.store.put(json.objectNode().put("className", "ProjectTagsRecord").put("id", id).put("arenaId", TAGS).put("archived", false)
            .also { t -> t.set<JsonNode>("tags", json.arrayNode().also { a -> p["tags"]?.forEach { a.add(it.asText()) } }) })
        server.store.put(json.objectNode().put("className", "ProjectReposRecord").put("id", id).put("arenaId", REPOS).also { it.putArray("repos") })
        server.store.put(project)
        // its features: none set apart, so all are on
        server.store.put(json.objectNode().put("className", "ProjectFeaturesRecord").put("id", project["id"].asText()).put("arenaId", "project-features@$PROJECTS"))
        return selector(project)
    }

    fun register(): ProjectsStub {
        val s = server.services
        s["Projects/createProject"] = { call -> createProject(call.payload) }
        s["Projects/projectsBatch"] = { call ->
            val term = call.payload["term"]?.takeUnless { it.isNull }?.asText()?.lowercase()
            val found = server.store.arena(PROJECTS) { a -> a.records.values.toList() }
                .filter { term == null || term in it["name"].asText().lowercase() || term in it["key"]["key"].asText().lowercase() }
            batch(call.payload["batchInfo"], found.map(::selector))
        }
        // the projects the signed-in user has not starred, in the order they were made
        s["Projects/unstarredProjectsWithTags"] = { call ->
            val term = call.payload["term"].asText()
            val tag = call.payload["tag"]?.takeUnless { it.isNull }?.asText()
            val starred = server.store.arena(StarStub.arenaId("Project")) { a -> a.records.values.filter { !it["archived"].asBoolean() }.map { it["targetId"].asText() }.toSet() }
            val found = server.store.arena(PROJECTS) { a -> a.records.values.toList() }
                .filter { it["id"].asText() !in starred && it["name"].asText().contains(term, ignoreCase = true) }
                .filter { tag == null || tag in tags(it["id"].asText()) }
            batch(call.payload["batchInfo"], found.map { p ->
                json.objectNode().put("project", selector(p).asText()).put("tags", p["tags"].asText())
                    .also { o -> p["latestRepositoryActivity"]?.let { o.set<JsonNode>("latestRepositoryActivity", it) } }
            })
        }
        // each tag of a project, with the number of projects that have it
        s["Projects/listTags"] = { _ ->
            val counts = server.store.arena(TAGS) { a -> a.records.values.flatMap { r -> r["tags"].map { it.asText() } } }.groupingBy { it }.eachCount()
            json.arrayNode().addAll(counts.toSortedMap().map { (tag, count) -> json.objectNode().put("tag", tag).put("projectsCount", count) })
        }
        s["Projects/trackTagAccess"] = { call -> tagAccesses.merge(call.payload["tag"].asText(), 1, Int::plus); json.objectNode() }
        s["Projects/getProject"] = { call -> selector(project(call.payload["project"])) }
        s["Projects/completeProject"] = { call ->
            val project = project(call.payload["project"])
            json.objectNode().also { o ->
                o.set<JsonNode>("project", project)
                o.putObject("permissions").set<JsonNode>("rights", json.arrayNode().addAll(rights[project["key"]["key"].asText()].orEmpty().sorted().map {
                    json.objectNode().put("rightCode", it).put("title", it).put("status", "GRANTED")
                }))
            }
        }
        s["ProjectTeam/addMember"] = { call ->
            val project = project(call.payload["project"])
            val profile = profiles.profile(call.payload["profile"]) ?: throw CallFailure("Profile not found")
            if (members(project).any { it["member"].asText() == selector(profile).asText() }) {
                throw CallFailure("${profile["username"].asText()} is already a member of ${project["key"]["key"].asText()}")
            }
            val member = record("ProjectTeamMemberRecord", MEMBERS).put("project", selector(project).asText()).put("member", selector(profile).asText())
                .put("role", call.payload["role"]?.takeUnless { it.isNull }?.asText() ?: "Member")
            server.store.put(member)
            selector(member)
        }
        s["ProjectTeam/findMembers"] = { call ->
            val query = call.payload["query"]?.takeUnless { it.isNull }?.asText()?.lowercase()
            val found = members(project(call.payload["project"])).map { it["member"].asText() }
                .filter { query == null || query in it.lowercase() || server.store.get(ProfilesStub.PEOPLE, it.substringAfter('/'))!!["username"].asText().lowercase().contains(query) }
            batch(call.payload["batchInfo"], found.map { json.textNode(it) })
        }
        return this
    }

    private fun tags(projectId: String): List<String> = server.store.get(TAGS, projectId)?.get("tags")?.map { it.asText() }.orEmpty()

    private fun byKey(key: String): ObjectNode? = byKey(server, key)

    private fun project(identifier: JsonNode): ObjectNode = when (identifier["className"].asText()) {
        "Key" -> byKey(identifier["key"].asText())
        "Id" -> server.store.get(PROJECTS, identifier["id"].asText())
        else -> null
    } ?: throw CallFailure("Project $identifier not found")

    private fun members(project: ObjectNode): List<ObjectNode> =
        server.store.arena(MEMBERS) { a -> a.records.values.filter { it["project"].asText() == selector(project).asText() && !it["archived"].asBoolean() } }

    private fun batch(batchInfo: JsonNode?, all: List<JsonNode>): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: all.size
        val page = all.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", all.size)
            .also { it.set<JsonNode>("data", json.arrayNode().addAll(page)) }
    }

    private fun record(className: String, arenaId: String): ObjectNode =
        json.objectNode().put("className", className).put("id", "${className.lowercase()}-${ids.incrementAndGet()}").put("arenaId", arenaId).put("archived", false)

    private fun selector(record: JsonNode): JsonNode = json.textNode("${record["arenaId"].asText()}/${record["id"].asText()}")

    companion object {
        const val PROJECTS = "project"
        const val MEMBERS = "project-team-member"
        const val TAGS = "project-tags@$PROJECTS"
        const val REPOS = "project-repos@$PROJECTS"

        /** The key of the project a ProjectIdentifier (or a ProjectKey) names; an Id names the project record, if there is one. */
        fun keyOf(server: TeamServer, project: JsonNode?): String = when (project?.get("className")?.asText()) {
            "Key", null -> project?.get("key")?.asText()
            "Id" -> project["id"].asText().let { id -> server.store.get(PROJECTS, id)?.get("key")?.get("key")?.asText() ?: id }
            else -> null
        }?.takeIf { it.isNotEmpty() } ?: throw CallFailure("No project given")

        /** The id of the project a ProjectIdentifier (or a ProjectKey) names; its key when no project has it. */
        fun idOf(server: TeamServer, project: JsonNode?): String = keyOf(server, project).let { key -> byKey(server, key)?.get("id")?.asText() ?: key }

        /** The project record of [key], if a project has it. */
        fun byKey(server: TeamServer, key: String): ObjectNode? =
            server.store.arena(PROJECTS) { a -> a.records.values.firstOrNull { it["key"]["key"].asText() == key } }
    }
}
