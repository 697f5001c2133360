// Stand-in for the team server's code review service (CodeReviewService): repositories with their branch heads (and
// the commits declared for them: parent, message, author and the files each writes; or those of the git hosting stand-in,
// RepositoriesStub, on the same server), merge requests and their code
// discussions kept as records in the server's arenas ("code-review", "code-discussion"), with each review's extension
// records (participants, counters, commits, description, issues, safe merge) kept in step; the project's repositories
// record ("project-repos"); what the review screen asks: the merge status, suggested reviewers and committers, the
// review's commits and changes (with the reading marks its readers set), the target branch's settings and quality gate
// (branches protected by protectBranch keep a linear history; no quality-gate rules are set here), open merge requests
// of a branch pair, and the rebased commits of a repository (a commit no branch reaches, whose message a reachable
// commit carries);
// it holds no chats, so a discussion's ref to its channel ("chat-record/<id>") answers as missing; a review's feed channel
// (its chat) is opened by the chat stand-in [m2] given;
// the review counts of the quick filters are live (a flux pushed whenever a review changes);
// a pending discussion is a draft (a pending message of the review) until its author submits the drafts;
// reviews are turn-based: reviewers are added to a review and the author hands the turn to them and takes it back;
// register it on a TeamServer with CodeReviewStub(server, me, m2).register() (me: the signed-in user's profile id, the author
// of the merge requests it creates).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

class CodeReviewStub(private val server: TeamServer, private val me: String? = null, private val m2: M2Stub? = null) {
    private val json = server.json

    // "projectKey/repository" -> branch name -> head commit
    private val repositories = ConcurrentHashMap<String, Map<String, String>>()
    private var lastId = 0L

    // flux id -> the project key (null: all) and quick filters its review counts follow
    private val counters = ConcurrentHashMap<String, Pair<String?, List<String>>>()

    // "projectKey/repository" -> commit id -> commit
    private val commits = ConcurrentHashMap<String, Map<String, Commit>>()

    // "projectKey/repository/branch" of the branches that take a linear history only
    private val linearBranches: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // review id -> "repository/path" -> the reading state of that change
    private val readingStates = ConcurrentHashMap<String, MutableMap<String, ObjectNode>>()

    /**
     * A commit: its [parent] (null: the first), [message], [author] (a profile id; null: the signed-in user) and the
     * [files] it writes (path -> content; null: the file is deleted).
     */
    class Commit(val id: String, val parent: String?, val message: String, val files: Map<String, String?> = emptyMap(), val author: String? = null)

    @Synchronized
    private fun nextId(): String = (++lastId).toString()

    /**
     * Declares [projectKey]'s repository [repository] with its branches' head commits (what a push would).
     */
    fun addRepository(projectKey: String, repository: String, heads: Map<String, String>, commits: List<Commit> = emptyList()) {
        repositories["$projectKey/$repository"] = heads
        this.commits["$projectKey/$repository"] = commits.associateBy { it.id }
        // the project's repositories record, once the project exists
        val project = ProjectsStub.byKey(server, projectKey) ?: return
        val repos = json.arrayNode()
        repositories.keys.filter { it.startsWith("$projectKey/") }.sorted().forEach { key ->
            val name = key.substringAfter('/')
            val default = repositories.getValue(key).let { h -> h["main"]?.let { "main" } ?: h.keys.minOrNull() }
            repos.add(json.objectNode().put("id", key).put("name", name).put("description", "").put("state", "Ready").also { r ->
                default?.let { r.set<ObjectNode>("defaultBranch", json.objectNode().put("head", "refs/heads/$it").put("ref", repositories.getValue(key).getValue(it))) }
            })
        }
        server.store.put(json.objectNode().put("className", "ProjectReposRecord").put("id", project["id"].asText())
            .put("arenaId", "project-repos@${ProjectsStub.PROJECTS}").also { it.set<ArrayNode>("repos", repos) })
    }

    /**
     * Lets the branch [branch] of [projectKey]'s [repository] take a linear history only (as its protection settings would).
     */
    fun protectBranch(projectKey: String, repository: String, branch: String) {
        linearBranches.add("$projectKey/$repository/$branch")
    }

    fun register() {
        val s = server.services
        // createMergeRequestHttp (the compat API's form) names the branches instead of their heads
        for ((method, branchKey) in listOf("createMergeRequest" to "BranchHead", "createMergeRequestHttp" to "Branch")) s["CodeReviewService/$method"] = { call ->
            val p = call.payload
            val key = projectKey(p["project"])
            val repository = p["repository"].asText()
            val heads = heads(key, repository) ?: throw CallFailure("No repository $repository in project $key")
            val source = branch(p["source$branchKey"].asText())
            val target = branch(p["target$branchKey"].asText())
            listOf(source, target).forEach { if (it !in heads) throw CallFailure("No branch $it in $repository") }
            if (source == target) throw CallFailure("Source and target branch are the same: $source")
            val id = "mr-" + nextId()
            val number = reviews(key).size + 1
            val feed = m2?.reviewFeed(id, p["title"].asText())
            server.store.put(json.objectNode().put("className", "MergeRequestRecord").put("id", id).put("arenaId", REVIEWS)
                .also { it.set<ObjectNode>("project", json.objectNode().put("key", key)) }
                .put("projectId", key).put("number", number).put("title", p["title"].asText())
                .put("state", "Opened").put("createdAt", System.currentTimeMillis()).put("turnBased", true)
                .also { r -> feed?.let { r.put("feedChannel", "${M2Stub.RECORD}:$it/$it").put("feedChannelId", it) } }
                .also { r ->
                    r.set<ArrayNode>("participants", json.arrayNode().also { a ->
                        if (me != null) a.add(json.objectNode().put("user", "${ProfilesStub.PEOPLE}/$me").put("role", "Author").put("theirTurn", true))
                    })
                }
                .also {
                    it.set<ArrayNode>("branchPairs", json.arrayNode().add(json.objectNode().put("repository", repository)
                        .put("sourceBranch", source).put("targetBranch", target).put("sourceBranchRef", heads.getValue(source))
                        .also { pair ->
                            // each branch by its head (the full branch name) and the commit it was at
                            for ((side, name) in listOf("source" to source, "target" to target)) pair.set<ObjectNode>("${side}BranchInfo", json.objectNode()
                                .put("displayName", name).put("ref", heads.getValue(name)).put("deleted", false).put("head", "refs/heads/$name"))
                        }))
                }
                .put("archived", false))
            putExtensions(server.store.get(REVIEWS, id)!!, p["description"]?.takeUnless { it.isNull }?.asText())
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
        // KOption arguments: {} leaves the title (description) as it is, {"value": x} sets it
        s["CodeReviewService/editReview"] = { call ->
            val review = review(call.payload)
            val title = call.payload["title"]?.get("value")?.asText()
            val description = call.payload["description"]?.get("value")
            if (title != null && title.isBlank()) throw CallFailure("The review's title is blank")
            if (title != null) server.store.put(review.put("title", title))
            if (description != null) server.store.get("code-review-description@$REVIEWS", review["id"].asText())
                ?.let { server.store.put(it.set<ObjectNode>("description", description)) }
            json.objectNode()
        }
        s["CodeReviewService/resolveCodeDiscussion"] = { call ->
            val discussion = server.store.get(DISCUSSIONS, call.payload["discussionId"].asText()) ?: throw CallFailure("No discussion ${call.payload["discussionId"].asText()}")
            server.store.put(discussion.put("resolved", call.payload["value"].asBoolean()))
            discussion["review"]?.asText()?.substringAfter('/')?.let { putCounters(it) }
            json.objectNode()
        }
        // participants: a reviewer added has the turn unless the author holds it; the author hands it over and back
        s["CodeReviewService/addReviewParticipant"] = { call ->
            addParticipant(review(call.payload), profileId(call.payload["user"]), call.payload["role"].asText())
            json.objectNode()
        }
        s["CodeReviewService/addReviewParticipants"] = { call ->
            val review = review(call.payload)
            call.payload["reviewers"].forEach { addParticipant(review, it["profileId"].asText(), "Reviewer") }
            call.payload["authors"]?.forEach { addParticipant(review, it["profileId"].asText(), "Author") }
            json.objectNode()
        }
        s["CodeReviewService/changeAuthorState"] = { call ->
            val theirTurn = call.payload["theirTurn"].asBoolean()
            if (call.payload["submitPendingMessages"]?.asBoolean() != false) submitDrafts(call.payload["reviewId"].asText())
            updateParticipants(reviewById(call.payload["reviewId"].asText())) { list ->
                list.forEach { (it as ObjectNode).put("theirTurn", if (it["role"].asText() == "Author") theirTurn else !theirTurn) }
            }
            json.objectNode()
        }
        s["CodeReviewService/submitPendingMessages"] = { call -> submitDrafts(call.payload["reviewId"].asText()); json.objectNode() }
        s["CodeReviewService/createDiscussion"] = { call ->
            val p = call.payload
            val anchor = p["anchor"]
            // the call names no project: the review is looked up in the anchor's
            val review = review(p, anchor["project"])
            val key = anchor["project"]["key"].asText()
            if (key != review["project"]["key"].asText()) throw CallFailure("The anchor's project $key is not the review's")
            val heads = heads(key, anchor["repository"].asText()) ?: throw CallFailure("No repository ${anchor["repository"].asText()} in project $key")
            if (anchor["revision"].asText() !in heads.values) throw CallFailure("No commit ${anchor["revision"].asText()} in ${anchor["repository"].asText()}")
            val id = "discussion-" + nextId()
            server.store.put(json.objectNode().put("className", "CodeDiscussionRecord").put("id", id).put("arenaId", DISCUSSIONS)
                .put("projectId", key).also { it.set<JsonNode>("anchor", anchor.deepCopy()) }
                .also { r -> p["endAnchor"]?.takeUnless { it.isNull }?.let { r.set<JsonNode>("endAnchor", it.deepCopy()) } }
                .also { it.set<ObjectNode>("created", json.objectNode().put("value", Instant.now().toString())) }
                // the discussion's messages live in a channel of its own (no chats here: the client puts a tombstone there);
                // the first message is the text given
                .put("channel", "chat-record/$id").put("text", p["text"].asText()).put("feedItemId", id)
                .put("resolved", false).put("pending", p["pending"]?.asBoolean() ?: false)
                .put("review", "$REVIEWS/" + review["id"].asText()).put("archived", false))
            putCounters(review["id"].asText())
            // a pending discussion is the author's draft in the review's timeline (its feed item: the discussion) until submitted
            if (p["pending"]?.asBoolean() == true) {
                server.store.put(json.objectNode().put("className", "CodeReviewPendingMessage").put("id", "pending-$id").put("arenaId", "$PENDING:" + review["id"].asText())
                    .put("reviewId", review["id"].asText()).put("feedItemId", id).put("feedItemCreated", System.currentTimeMillis())
                    .put("codeDiscussionId", id).put("archived", false))
                countDrafts(review["id"].asText())
            }
            json.textNode("$DISCUSSIONS/$id")
        }
        // the review's discussion channels with unread messages: none, no chats here
        s["CodeReviewService/getUnreadReviewDiscussions"] = { call -> review(call.payload); json.arrayNode() }
        s["CodeReviewService/getDiscussionsInReview"] = { call ->
            val selector = "$REVIEWS/" + review(call.payload)["id"].asText()
            val ids = server.store.arena(DISCUSSIONS) { arena -> arena.records.values.filter { it["review"]?.asText() == selector }.map { it["id"].asText() } }
            json.arrayNode().also { a -> ids.forEach { a.add("$DISCUSSIONS/$it") } }
        }
        s["CodeReviewService/getMergeRequestStatusV2"] = { call -> mergeStatus(review(call.payload)) }
        s["CodeReviewService/getReviewCommits"] = { call ->
            val review = review(call.payload)
            val key = review["project"]["key"].asText()
            json.arrayNode().also { a ->
                review["branchPairs"].forEach { pair ->
                    val repository = pair["repository"].asText()
                    val deleted = repositories["$key/$repository"] == null
                    a.add(json.objectNode().also { r ->
                        r.set<ObjectNode>("repository", json.objectNode().put("name", repository).put("deleted", deleted))
                        r.set<ArrayNode>("commits", json.arrayNode().also { c ->
                            if (!deleted) reviewCommits(key, pair).forEach { c.add(commitWithGraph(key, repository, it)) }
                        })
                    })
                }
            }
        }
        s["CodeReviewService/getReviewCommitters"] = { call ->
            val review = review(call.payload)
            val key = review["project"]["key"].asText()
            val authors = review["branchPairs"].flatMap { pair -> reviewCommits(key, pair).map { it.author ?: me } }.filterNotNull().distinct()
            json.arrayNode().also { a -> authors.forEach { a.add("${ProfilesStub.PEOPLE}/$it") } }
        }
        // suggested: the project's team members, but for the review's authors
        s["CodeReviewService/getSuggestedReviewersForMergeRequest"] = { call ->
            val key = projectKey(call.payload["project"])
            val project = ProjectsStub.byKey(server, key) ?: throw CallFailure("No project $key")
            val members = server.store.arena(ProjectsStub.MEMBERS) { a ->
                a.records.values.filter { it["project"].asText() == "${ProjectsStub.PROJECTS}/${project["id"].asText()}" && !it["archived"].asBoolean() }.map { it["member"].asText() }
            }
            json.objectNode().also { o ->
                o.set<ArrayNode>("allSuggestions", json.arrayNode().also { a -> members.filter { it != "${ProfilesStub.PEOPLE}/$me" }.forEach { a.add(it) } })
                o.set<ArrayNode>("ruleSuggestions", json.arrayNode())
            }
        }
        s["CodeReviewService/getProtectedBranchSettings"] = { call ->
            val key = projectKey(call.payload["project"])
            json.objectNode().put("enforceLinearHistory", "$key/${call.payload["repositoryName"].asText()}/${branch(call.payload["branch"].asText())}" in linearBranches)
        }
        // no quality-gate rules are set here: the gate asks for nothing
        s["CodeReviewService/getQualityGateV2"] = { call ->
            val key = projectKey(call.payload["project"])
            val repository = call.payload["repositoryName"].asText()
            val heads = heads(key, repository) ?: throw CallFailure("No repository $repository in project $key")
            if (branch(call.payload["targetBranchHead"].asText()) !in heads) throw CallFailure("No branch ${call.payload["targetBranchHead"].asText()} in $repository")
            qualityGateSettings()
        }
        s["CodeReviewService/getMatchingApprovalRules"] = { call ->
            // no rule names anyone here: each user matches none of the given rules
            json.arrayNode().also { a ->
                call.payload["users"].forEach { user ->
                    val id = user["id"]?.asText() ?: server.store.arena(ProfilesStub.PEOPLE) { people ->
                        people.records.values.firstOrNull { it["username"]?.asText() == user["username"]?.asText() }?.get("id")?.asText()
                    } ?: throw CallFailure("Profile ${user["username"]?.asText()} not found")
                    a.add(json.objectNode().put("user", "${ProfilesStub.PEOPLE}/$id").also { it.set<ArrayNode>("matchingRules", json.arrayNode()) })
                }
            }
        }
        s["CodeReviewService/getOpenMergeRequests"] = { call ->
            val p = call.payload
            val repository = p["repositoryName"].asText()
            val sources = p["sourceBranchHeads"].map { branch(it.asText()) }
            val target = p["targetBranchHead"]?.takeUnless { it.isNull }?.asText()?.let(::branch)
            val found = reviews(projectKey(p["project"])).filter { it["state"].asText() == "Opened" }.filter { r ->
                r["branchPairs"].any { it["repository"].asText() == repository && it["sourceBranch"].asText() in sources && (target == null || it["targetBranch"].asText() == target) }
            }
            json.arrayNode().also { a -> found.forEach { a.add("$REVIEWS/" + it["id"].asText()) } }
        }
        s["flux/CodeReviewService/getReviewChanges"] = { call ->
            val p = call.payload
            val review = reviewById(p["reviewId"].asText())
            val key = review["project"]["key"].asText()
            val changes = p["revisions"].flatMap { revision ->
                val repository = revision["repository"].asText()
                changesOf(key, repository, commit(key, repository, revision["commitId"].asText())).map { repository to it }
            }
            val read = readingStates[review["id"].asText()].orEmpty()
            val items = changes.map { (repository, change) ->
                val path = (change["new"] ?: change["old"])["path"].asText()
                json.objectNode().put("repository", repository).put("read", read["$repository/$path"]?.get("read")?.asBoolean() ?: false)
                    .also { it.set<ObjectNode>("change", change) }
            }
            // the review's discussions on the files changed
            val paths = changes.map { (repository, change) -> repository to (change["new"] ?: change["old"])["path"].asText() }.toSet()
            val discussions = server.store.arena(DISCUSSIONS) { a ->
                a.records.values.filter { it["review"]?.asText() == "$REVIEWS/" + review["id"].asText() && (it["anchor"]["repository"].asText() to it["anchor"]["filename"]?.asText()?.trim('/')) in paths }.map { it.deepCopy() }
            }
            json.objectNode().also { o ->
                o.set<ObjectNode>("payload", page(items, p["batchInfo"]))
                o.set<ArrayNode>("discussions", json.arrayNode().also { a ->
                    discussions.forEach { d -> a.add(json.objectNode().put("discussion", "$DISCUSSIONS/" + d["id"].asText()).also { it.set<JsonNode>("anchor", d["anchor"]) }) }
                })
            }
        }
        s["CodeReviewService/getReviewChangeReadingStates"] = { call ->
            json.arrayNode().addAll(readingStates[reviewById(call.payload["reviewId"].asText())["id"].asText()].orEmpty().values.map { it.deepCopy() })
        }
        s["CodeReviewService/updateReviewChangeReadingState"] = { call ->
            val p = call.payload
            val reviewId = reviewById(p["reviewId"].asText())["id"].asText()
            val repository = p["repository"].asText()
            val path = p["filePath"].asText().trim('/')
            readingStates.computeIfAbsent(reviewId) { ConcurrentHashMap() }["$repository/$path"] = json.objectNode()
                .put("read", p["isRead"]?.asBoolean() ?: true).put("markedManually", p["markedManually"]?.asBoolean() ?: false)
                .also { o ->
                    o.set<ObjectNode>("id", json.objectNode().put("repositoryName", repository).put("filePath", path)
                        .put("blobId", p["blobId"]?.takeUnless { it.isNull }?.asText()).put("deleted", p["isDeleted"].asBoolean()))
                }
            json.objectNode()
        }
        s["CodeViewInternalService/findRebasedCommits"] = { call ->
            val key = call.payload["project"]["key"].asText()
            val repository = call.payload["repository"].asText()
            val heads = heads(key, repository) ?: throw CallFailure("No repository $repository in project $key")
            val reachable = heads.values.flatMap { history(key, repository, it).toList() }.distinctBy { it.id }
            json.arrayNode().also { a ->
                call.payload["commits"].map { it.asText() }.filter { id -> reachable.none { it.id == id } }.forEach { id ->
                    val old = commits["$key/$repository"]?.get(id) ?: return@forEach
                    val rebased = reachable.firstOrNull { it.message == old.message } ?: return@forEach
                    a.add(json.objectNode().put("first", id).also { pair ->
                        pair.set<ObjectNode>("second", json.objectNode().also { c ->
                            c.set<ObjectNode>("commit", commitInfo(key, repository, rebased))
                            c.set<ArrayNode>("commitMessageUnfurls", json.arrayNode())
                        })
                    })
                }
            }
        }
    }

    /**
     * The review's extension records: its participants, pending-message and discussion counters, commits, description,
     * issues (none linked) and safe merge (none running).
     */
    private fun putExtensions(review: ObjectNode, description: String?) {
        val id = review["id"].asText()
        val key = review["project"]["key"].asText()
        server.store.put(extension("CodeReviewParticipants", "code-review-participants", id).put("projectId", key).also { r ->
            r.set<ArrayNode>("participants", review["participants"].deepCopy())
            listOf("reviewers", "authors", "watchers").forEach { r.set<ArrayNode>(it, json.arrayNode()) }
        })
        server.store.put(extension("CodeReviewPendingMessageCounter", "review-pending-message-counter", id).put("projectId", key).put("count", 0).put("archived", false))
        server.store.put(extension("CodeReviewCommits", "code-review-commits", id).put("archived", false).also { r ->
            r.set<ArrayNode>("commits", json.arrayNode().also { a ->
                review["branchPairs"].forEach { pair -> reviewCommits(key, pair).forEach { a.add(json.objectNode().put("repositoryId", pair["repository"].asText()).put("commitId", it.id)) } }
            })
        })
        server.store.put(extension("CodeReviewDescriptionRecord", "code-review-description", id).put("description", description).put("archived", false)
            .also { it.set<ArrayNode>("unfurls", json.arrayNode()) })
        server.store.put(extension("CodeReviewIssues", "code-review-issues", id).also { it.set<ArrayNode>("issueIds", json.arrayNode()) })
        server.store.put(extension("SafeMergeRecord", "code-review-safe-merge", id).put("archived", false))
        putCounters(id)
    }

    /**
     * The review's discussion counters: its discussions on code, resolved and not (none is unbound to code here).
     */
    private fun putCounters(reviewId: String) {
        val discussions = server.store.arena(DISCUSSIONS) { a -> a.records.values.filter { it["review"]?.asText() == "$REVIEWS/$reviewId" }.map { it["resolved"].asBoolean() } }
        fun counter(resolved: Int, unresolved: Int) = json.objectNode().put("resolved", resolved).put("unresolved", unresolved)
            .put("unresolvedSuggestedEdits", 0).put("acceptedSuggestedEdits", 0).put("rejectedSuggestedEdits", 0)
        val key = reviewById(reviewId)["project"]["key"].asText()
        server.store.put(extension("CodeReviewDiscussionCounter", "code-review-discussion-counter", reviewId).put("projectName", key)
            .also { it.set<ObjectNode>("discussion", counter(discussions.count { r -> r }, discussions.count { r -> !r })) })
        server.store.put(extension("CodeReviewUnboundDiscussionCounter", "code-review-unbound-discussion-counter", reviewId)
            .also { it.set<ObjectNode>("discussion", counter(0, 0)) })
    }

    private fun drafts(reviewId: String): List<ObjectNode> =
        server.store.arena("$PENDING:$reviewId") { a -> a.records.values.filter { !it["archived"].asBoolean() }.map { it.deepCopy() } }

    private fun countDrafts(reviewId: String) {
        server.store.get("review-pending-message-counter@$REVIEWS", reviewId)?.let { server.store.put(it.put("count", drafts(reviewId).size)) }
    }

    // the review's drafts are published: their discussions are no longer pending
    private fun submitDrafts(reviewId: String) {
        drafts(reviewId).forEach { draft ->
            server.store.put(draft.put("archived", true))
            draft["codeDiscussionId"]?.asText()?.let { server.store.get(DISCUSSIONS, it) }?.let { server.store.put(it.put("pending", false)) }
        }
        countDrafts(reviewId)
    }

    private fun addParticipant(review: ObjectNode, profileId: String, role: String) = updateParticipants(review) { list ->
        val user = "${ProfilesStub.PEOPLE}/$profileId"
        val authorsTurn = list.any { it["role"].asText() == "Author" && it["theirTurn"]?.asBoolean() == true }
        if (list.none { it["user"].asText() == user && it["role"].asText() == role }) {
            list.add(json.objectNode().put("user", user).put("role", role).put("theirTurn", if (role == "Author") authorsTurn else !authorsTurn))
        }
    }

    /**
     * Writes [change] of the review's participants into the review record and its participants extension.
     */
    private fun updateParticipants(review: ObjectNode, change: (ArrayNode) -> Unit) {
        change(review["participants"] as ArrayNode)
        server.store.put(review)
        val record = server.store.get("code-review-participants@$REVIEWS", review["id"].asText()) ?: return
        server.store.put(record.also { it.set<ArrayNode>("participants", review["participants"].deepCopy()) })
    }

    // a profile the call names: by id, by username, or the signed-in user
    private fun profileId(profile: JsonNode): String = when (profile["className"].asText()) {
        "Id" -> profile["id"].asText()
        "Me" -> me ?: throw CallFailure("No signed-in user")
        "Username" -> server.store.arena(ProfilesStub.PEOPLE) { a -> a.records.values.firstOrNull { it["username"]?.asText() == profile["username"].asText() }?.get("id")?.asText() }
            ?: throw CallFailure("Profile ${profile["username"].asText()} not found")
        else -> throw CallFailure("Unknown profile identifier ${profile["className"].asText()}")
    }

    private fun extension(className: String, prefix: String, reviewId: String): ObjectNode =
        json.objectNode().put("className", className).put("id", reviewId).put("arenaId", "$prefix@$REVIEWS")

    /**
     * Whether the review's first branch pair merges: already (the source head is in the target's history), with
     * conflicts (a file both sides wrote differently since they parted), or cleanly.
     */
    private fun mergeStatus(review: ObjectNode): ObjectNode {
        val key = review["project"]["key"].asText()
        val pair = review["branchPairs"][0]
        val repository = pair["repository"].asText()
        val heads = heads(key, repository).orEmpty()
        val source = heads[pair["sourceBranch"].asText()]
        val target = heads[pair["targetBranch"].asText()]
        val status = when {
            source == null || target == null -> "Failed"
            history(key, repository, target).any { it.id == source } -> "AlreadyMerged"
            else -> {
                val base = history(key, repository, target).map { it.id }.toSet()
                val sourceSide = history(key, repository, source).takeWhile { it.id !in base }.toList()
                val sourceIds = history(key, repository, source).map { it.id }.toSet()
                val targetSide = history(key, repository, target).takeWhile { it.id !in sourceIds }.toList()
                val sourceFiles = files(key, repository, source)
                val targetFiles = files(key, repository, target)
                val conflicts = sourceSide.flatMap { it.files.keys }.toSet().intersect(targetSide.flatMap { it.files.keys }.toSet())
                    .any { sourceFiles[it] != targetFiles[it] }
                if (conflicts) "Conflicts" else "Success"
            }
        }
        return json.objectNode().put("sourceRef", "refs/heads/" + pair["sourceBranch"].asText()).put("sourceHeadDeleted", source == null)
            .put("targetRef", "refs/heads/" + pair["targetBranch"].asText()).put("targetHeadDeleted", target == null)
            .put("mergeStatus", status).put("reviewState", review["state"].asText())
    }

    private fun qualityGateSettings(): ObjectNode = json.objectNode().put("safeMerge", false)
        .also { o -> listOf("rules", "users", "applications", "roles").forEach { o.set<ArrayNode>(it, json.arrayNode()) } }

    private fun commit(key: String, repository: String, id: String): Commit = commits["$key/$repository"]?.get(id) ?: Commit(id, null, "")

    // the commit [head] and its ancestors, newest first
    private fun history(key: String, repository: String, head: String): Sequence<Commit> =
        generateSequence(commit(key, repository, head)) { c -> c.parent?.let { commit(key, repository, it) } }

    // the files of the tree of commit [id]
    private fun files(key: String, repository: String, id: String): Map<String, String> =
        history(key, repository, id).toList().asReversed().fold(mapOf()) { tree, c ->
            (tree + c.files.filterValues { it != null }.mapValues { it.value!! }) - c.files.filterValues { it == null }.keys
        }

    // the commits of the pair's source branch that its target branch has not, newest first
    private fun reviewCommits(key: String, pair: JsonNode): List<Commit> {
        val repository = pair["repository"].asText()
        val heads = heads(key, repository) ?: return emptyList()
        val source = heads[pair["sourceBranch"].asText()] ?: return emptyList()
        val inTarget = heads[pair["targetBranch"].asText()]?.let { t -> history(key, repository, t).map { it.id }.toSet() }.orEmpty()
        return history(key, repository, source).takeWhile { it.id !in inTarget }.toList()
    }

    // the changes commit [c] makes to its parent's tree: added (new path), changed ("MODIFIED": both sides), deleted
    private fun changesOf(key: String, repository: String, c: Commit): List<ObjectNode> {
        val before = c.parent?.let { files(key, repository, it) }.orEmpty()
        return c.files.toSortedMap().mapNotNull { (path, content) ->
            val old = before[path]?.let { gitFile(c.parent!!, path, it) }
            val new = content?.let { gitFile(c.id, path, it) }
            val type = when {
                old == null && new == null -> return@mapNotNull null
                old == null -> "ADDED"
                new == null -> "DELETED"
                else -> "MODIFIED"
            }
            json.objectNode().put("changeType", type).put("revision", c.id).put("path", path).also { o ->
                old?.let { o.set<ObjectNode>("old", it) }
                new?.let { o.set<ObjectNode>("new", it) }
            }
        }
    }

    private fun gitFile(commit: String, path: String, content: String): ObjectNode =
        json.objectNode().put("commit", commit).put("path", "/$path").put("blob", "%08x".format(content.hashCode())).put("type", "FILE")

    private fun commitInfo(key: String, repository: String, c: Commit): ObjectNode {
        val author = json.objectNode().put("name", c.author ?: me ?: "").put("email", "${c.author ?: me}@localhost")
        return json.objectNode().put("id", c.id).put("message", c.message).put("authorDate", 0L).put("commitDate", 0L)
            .also { o ->
                o.set<ObjectNode>("author", author)
                o.set<ObjectNode>("committer", author.deepCopy())
                (c.author ?: me)?.let { o.put("authorProfile", "${ProfilesStub.PEOPLE}/$it") }
                o.set<ArrayNode>("parents", json.arrayNode().also { a -> c.parent?.let { a.add(it) } })
                o.set<ArrayNode>("heads", json.arrayNode().also { a ->
                    repositories["$key/$repository"].orEmpty().filterValues { it == c.id }.keys.sorted().forEach { a.add("refs/heads/$it") }
                })
            }
    }

    private fun commitWithGraph(key: String, repository: String, c: Commit): ObjectNode =
        json.objectNode().put("repositoryName", repository).put("unreachable", false).also { o ->
            o.set<ObjectNode>("commit", commitInfo(key, repository, c))
            listOf("commitMessageUnfurls", "deployments", "issueIds", "reviews").forEach { o.set<ArrayNode>(it, json.arrayNode()) }
        }

    /**
     * The branch heads of [key]'s [repository]; one the git hosting stand-in (RepositoriesStub) on this server holds is
     * taken from it as it stands now.
     */
    private fun heads(key: String, repository: String): Map<String, String>? {
        // the git hosting on this server keeps the project's repositories record (of all its repositories, not only reviewed ones)
        RepositoriesStub.of(server)?.declared(key, repository)?.let { (heads, commits) ->
            repositories["$key/$repository"] = heads
            this.commits["$key/$repository"] = commits.associateBy { it.id }
        }
        return repositories["$key/$repository"]
    }

    private fun reviewById(id: String): ObjectNode = server.store.get(REVIEWS, id) ?: throw CallFailure("Review $id not found")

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

    private fun projectKey(project: JsonNode): String = ProjectsStub.keyOf(server, project)

    private fun reviews(projectKey: String?): List<ObjectNode> = server.store.arena(REVIEWS) { arena ->
        arena.records.values.filter { projectKey == null || it["project"]["key"].asText() == projectKey }.map { it.deepCopy() }
    }

    /**
     * The review the call names by "reviewId" (id, number in the project, or key "PROJECT-MR-n"), in its "project" (or
     * [projectGiven]) if given.
     */
    private fun review(payload: JsonNode, projectGiven: JsonNode? = payload["project"]): ObjectNode {
        val reviewId = payload["reviewId"]
        val project = projectGiven?.takeUnless { it.isNull }?.let(::projectKey)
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
        const val PENDING = "review-pending-message"
        private val QUICK_FILTERS = listOf("AUTHORED_BY_ME", "NEEDS_MY_ATTENTION", "NEEDS_MY_REVIEW", "OPEN")
    }
}
