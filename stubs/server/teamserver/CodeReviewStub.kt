// Stand-in for the team server's code review service (CodeReviewService): repositories with their branch heads,
// merge requests and their code discussions kept as records in the server's arenas ("code-review", "code-discussion");
// it holds no chats, so a discussion's ref to its channel ("chat-record/<id>") answers as missing;
// the review counts of the quick filters are live (a flux pushed whenever a review changes);
// register it on a TeamServer with CodeReviewStub(server, me).register() (me: the signed-in user's profile id, the author
// of the merge requests it creates).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

class CodeReviewStub(private val server: TeamServer, private val me: String? = null) {
    private val json = server.json

    // "projectKey/repository" -> branch name -> head commit
    private val repositories = ConcurrentHashMap<String, Map<String, String>>()
    private var lastId = 0L

    // flux id -> the project key (null: all) and quick filters its review counts follow
    private val counters = ConcurrentHashMap<String, Pair<String?, List<String>>>()

    @Synchronized
    private fun nextId(): String = (++lastId).toString()

    /**
     * Declares [projectKey]'s repository [repository] with its branches' head commits (what a push would).
     */
    fun addRepository(projectKey: String, repository: String, heads: Map<String, String>) {
        repositories["$projectKey/$repository"] = heads
    }

    fun register() {
        val s = server.services
        // createMergeRequestHttp (the compat API's form) names the branches instead of their heads
        for ((method, branchKey) in listOf("createMergeRequest" to "BranchHead", "createMergeRequestHttp" to "Branch")) s["CodeReviewService/$method"] = { call ->
            val p = call.payload
            val key = projectKey(p["project"])
            val repository = p["repository"].asText()
            val heads = repositories["$key/$repository"] ?: throw CallFailure("No repository $repository in project $key")
            val source = branch(p["source$branchKey"].asText())
            val target = branch(p["target$branchKey"].asText())
            listOf(source, target).forEach { if (it !in heads) throw CallFailure("No branch $it in $repository") }
            if (source == target) throw CallFailure("Source and target branch are the same: $source")
            val id = "mr-" + nextId()
            val number = reviews(key).size + 1
            server.store.put(json.objectNode().put("className", "MergeRequestRecord").put("id", id).put("arenaId", REVIEWS)
                .also { it.set<ObjectNode>("project", json.objectNode().put("key", key)) }
                .put("projectId", key).put("number", number).put("title", p["title"].asText())
                .put("state", "Opened").put("createdAt", System.currentTimeMillis())
                .also { r ->
                    r.set<ArrayNode>("participants", json.arrayNode().also { a ->
                        if (me != null) a.add(json.objectNode().put("user", "${ProfilesStub.PEOPLE}/$me").put("role", "Author").put("theirTurn", true))
                    })
                }
                .also {
                    it.set<ArrayNode>("branchPairs", json.arrayNode().add(json.objectNode().put("repository", repository)
                        .put("sourceBranch", source).put("targetBranch", target).put("sourceBranchRef", heads.getValue(source))))
                }
                .put("archived", false))
            json.textNode("$REVIEWS/$id")
        }
        s["CodeReviewService/findReview"] = { call -> json.textNode("$REVIEWS/" + review(call.payload)["id"].asText()) }
        s["CodeReviewService/listReviewsV2"] = { call ->
            val p = call.payload
            val state = p["state"]?.takeUnless { it.isNull }?.asText()
            val text = p["text"]?.takeUnless { it.isNull }?.asText()
            val repository = p["repository"]?.takeUnless { it.isNull }?.asText()
            val found = reviews(p["project"]?.takeUnless { it.isNull }?.let(::projectKey))
                .filter { state == null || it["state"].asText() == state }
                .filter { text == null || it["title"].asText().contains(text, ignoreCase = true) }
                .filter { repository == null || it["branchPairs"].any { pair -> pair["repository"].asText() == repository } }
                .sortedBy { it["number"].asInt() }
            page(found.map { json.objectNode().put("review", "$REVIEWS/" + it["id"].asText()) }, p["batchInfo"])
        }
        s["flux/CodeReviewService/getReviewCountsLive"] = { call ->
            val project = call.payload["project"]?.takeUnless { it.isNull }?.let(::projectKey)
            val filters = call.payload["filters"]?.takeUnless { it.isNull }?.map { it.asText() } ?: QUICK_FILTERS
            call.fluxId?.let { counters[it] = project to filters }
            counts(project, filters)
        }
        // the deprecated one-off forms of getReviewCountsLive: every quick filter, in a project or in all
        s["CodeReviewService/getReviewCounts"] = { call -> counts(projectKey(call.payload["project"]), QUICK_FILTERS) }
        s["CodeReviewService/getAllReviewCounts"] = { counts(null, QUICK_FILTERS) }
        server.store.onChange { arenaId ->
            if (arenaId == REVIEWS) counters.forEach { (fluxId, followed) -> server.push(fluxId, counts(followed.first, followed.second)) }
        }
        s["CodeReviewService/editReviewState"] = { call ->
            val review = review(call.payload)
            val state = call.payload["state"].asText()
            if (review["state"].asText() != state) server.store.put(review.put("state", state))
            json.objectNode()
        }
        s["CodeReviewService/createDiscussion"] = { call ->
            val p = call.payload
            val review = review(p)
            val anchor = p["anchor"]
            val key = anchor["project"]["key"].asText()
            if (key != review["project"]["key"].asText()) throw CallFailure("The anchor's project $key is not the review's")
            val heads = repositories["$key/${anchor["repository"].asText()}"] ?: throw CallFailure("No repository ${anchor["repository"].asText()} in project $key")
            if (anchor["revision"].asText() !in heads.values) throw CallFailure("No commit ${anchor["revision"].asText()} in ${anchor["repository"].asText()}")
            val id = "discussion-" + nextId()
            server.store.put(json.objectNode().put("className", "CodeDiscussionRecord").put("id", id).put("arenaId", DISCUSSIONS)
                .put("projectId", key).also { it.set<JsonNode>("anchor", anchor.deepCopy()) }
                .also { r -> p["endAnchor"]?.takeUnless { it.isNull }?.let { r.set<JsonNode>("endAnchor", it.deepCopy()) } }
                .also { it.set<ObjectNode>("created", json.objectNode().put("value", Instant.now().toString())) }
                // the discussion's messages live in a channel of its own (no chats here: the client puts a tombstone there);
                // the first message is the text given
                .put("channel", "chat-record/$id").put("text", p["text"].asText())
                .put("resolved", false).put("pending", p["pending"]?.asBoolean() ?: false)
                .put("review", "$REVIEWS/" + review["id"].asText()).put("archived", false))
            json.textNode("$DISCUSSIONS/$id")
        }
        s["CodeReviewService/getDiscussionsInReview"] = { call ->
            val selector = "$REVIEWS/" + review(call.payload)["id"].asText()
            val ids = server.store.arena(DISCUSSIONS) { arena -> arena.records.values.filter { it["review"]?.asText() == selector }.map { it["id"].asText() } }
            json.arrayNode().also { a -> ids.forEach { a.add("$DISCUSSIONS/$it") } }
        }
    }

    /**
     * How many open reviews of the project (null: all) each quick filter finds: all of them (OPEN), those [me] wrote
     * (AUTHORED_BY_ME), those [me] reviews and has not handed back (NEEDS_MY_REVIEW), those waiting for [me] (NEEDS_MY_ATTENTION).
     */
    private fun counts(projectKey: String?, filters: List<String>): ArrayNode {
        val open = reviews(projectKey).filter { it["state"].asText() == "Opened" }
        fun mine(review: JsonNode, role: String?, turn: (JsonNode) -> Boolean) = review["participants"].any {
            it["user"].asText() == "${ProfilesStub.PEOPLE}/$me" && (role == null || it["role"].asText() == role) && turn(it["theirTurn"] ?: json.nullNode())
        }
        return json.arrayNode().also { a ->
            filters.forEach { filter ->
                val count = when (filter) {
                    "OPEN" -> open.size
                    "AUTHORED_BY_ME" -> open.count { mine(it, "Author") { true } }
                    "NEEDS_MY_REVIEW" -> open.count { mine(it, "Reviewer") { turn -> !turn.isBoolean || turn.asBoolean() } }
                    "NEEDS_MY_ATTENTION" -> open.count { mine(it, null) { turn -> turn.isBoolean && turn.asBoolean() } }
                    else -> throw CallFailure("Unknown quick filter $filter")
                }
                a.add(json.objectNode().put("first", filter).put("second", count))
            }
        }
    }

    private fun branch(head: String): String = head.removePrefix("refs/heads/")

    private fun projectKey(project: JsonNode): String = when (project["className"]?.asText()) {
        "Key" -> project["key"].asText()
        "Id" -> project["id"].asText()
        else -> throw CallFailure("No project given")
    }

    private fun reviews(projectKey: String?): List<ObjectNode> = server.store.arena(REVIEWS) { arena ->
        arena.records.values.filter { projectKey == null || it["project"]["key"].asText() == projectKey }.map { it.deepCopy() }
    }

    /**
     * The review the call names by "reviewId" (id, number in the project, or key "PROJECT-MR-n"), in its "project" if given.
     */
    private fun review(payload: JsonNode): ObjectNode {
        val reviewId = payload["reviewId"]
        val project = payload["project"]?.takeUnless { it.isNull }?.let(::projectKey)
        val candidates = reviews(project)
        val found = when (reviewId["className"]?.asText()) {
            "Id" -> candidates.firstOrNull { it["id"].asText() == reviewId["id"].asText() }
            "Number" -> candidates.firstOrNull { project != null && it["number"].asInt() == reviewId["number"].asInt() }
            "Key" -> candidates.firstOrNull { "${it["project"]["key"].asText()}-MR-${it["number"].asInt()}" == reviewId["key"].asText() }
            else -> null
        }
        return found ?: throw CallFailure("Review ${reviewId.fields().asSequence().filter { it.key != "className" }.joinToString { it.value.asText() }} not found")
    }

    private fun page(items: List<JsonNode>, batchInfo: JsonNode?): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val data = json.arrayNode()
        items.drop(offset).take(size).forEach { data.add(it) }
        return json.objectNode().put("next", (offset + data.size()).toString()).put("totalCount", items.size)
            .also { it.set<ArrayNode>("data", data) }
    }

    companion object {
        const val REVIEWS = "code-review"
        const val DISCUSSIONS = "code-discussion"
        private val QUICK_FILTERS = listOf("AUTHORED_BY_ME", "NEEDS_MY_ATTENTION", "NEEDS_MY_REVIEW", "OPEN")
    }
}
