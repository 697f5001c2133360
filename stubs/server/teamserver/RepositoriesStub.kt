// Stand-in for the team server's git hosting (RepositoryService, CodeViewService, and the commits (also those between
// two branches) and branch heads of CodeViewInternalService; a repository's GitHub token and GitHub/GitLab webhook
// secrets (GitHubService, GitLabService: set and whether set; mirroring and connection tests need GitHub itself and
// are not served), the external checks reported for its commits (ExternalChecksService) and the code issues an
// analysis reported on them (CodeIssuesService, given by addIssues)): repositories of projects with their commits and files, kept in memory; commits are made
// by the signed-in user ("me"); a new branch starts at the commit it is made on; the code review stand-in on the same server
// reviews these repositories too; the project's repositories record ("project-repos") lists them; register it on a TeamServer with RepositoriesStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap

/**
 * All state is kept in in-memory maps keyed by (project key, name) or by repository id. Every
 * service handler resolves its repository and revision through repository and commitOf, and both
 * throw CallFailure when it is absent. A branch is only its head Commit, and each commit has at
 * most one parent. History, ranges between branches and reachability all come from walking parent
 * links. Commit ids are the shared counter formatted as 40 hex digits, so a newer id sorts after
 * an older one, which history relies on for its newest-first order. register must run before of
 * can find this instance. The projects and code review arenas on the same server are read and
 * written directly through its store.
 */
class RepositoriesStub(private val server: TeamServer) {
    private val json = server.json

    class Commit(val id: String, val message: String, val parent: Commit?, val files: Map<String, String>, val time: Long = System.currentTimeMillis())

    class Repository(val id: String, val projectKey: String, val name: String, val description: String, val defaultBranch: String) {
        val branches = ConcurrentHashMap<String, Commit>()
    }

    /**
     * A code issue an analysis reported on a commit: where, how severe (ERROR, WARNING, INFO), and the rule of [tool]
     * with its [category].
     */
    class Issue(val path: String, val line: Int, val level: String, val message: String, val tool: String, val rule: String, val category: String)

    // (project key, repository name) -> repository
    private val repositories = ConcurrentHashMap<Pair<String, String>, Repository>()

    // repository id -> commit id -> the code issues reported on it
    private val issues = ConcurrentHashMap<String, MutableMap<String, List<Issue>>>()

    // repository id -> commit id -> "service/task id" -> the external check reported for it
    private val checks = ConcurrentHashMap<String, MutableMap<String, MutableMap<String, ObjectNode>>>()

    // flux id -> (repository id, commit id) whose external checks it follows
    private val checkFollowers = ConcurrentHashMap<String, Pair<String, String>>()

    // the repositories, by id, with a GitHub token, a GitHub webhook secret, a GitLab webhook secret set
    private val gitHubTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val gitHubSecrets: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val gitLabSecrets: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private var lastId = 0L

    @Synchronized
    private fun nextId(): Long = ++lastId

    fun register() {
        synchronized(registered) { registered[server] = this }
        val s = server.services
        s["RepositoryService/canCreateRepository"] = { call ->
            val name = call.payload["repository"].asText()
            json.booleanNode(validName(name) && repositories[projectKey(call.payload) to name] == null)
        }
        s["RepositoryService/createNewRepository"] = { call -> info(create(call.payload).also { putProjectRepos(it.projectKey) }) }
        s["RepositoryService/repositoryInfo2"] = { call -> info(repository(call.payload)) }
        s["RepositoryService/deleteRepository"] = { call ->
            val repository = repository(call.payload)
            repositories.remove(repository.projectKey to repository.name)
            putProjectRepos(repository.projectKey)
            json.objectNode()
        }
        s["RepositoryService/findRepositories"] = { call ->
            val term = call.payload["term"].asText()
            val found = repositories.values.filter { it.name.contains(term, ignoreCase = true) }.sortedWith(compareBy({ it.projectKey }, { it.name }))
            batch(call.payload["batchInfo"], found.map { r ->
                json.objectNode().put("repository", r.name).put("description", r.description)
                    .also { it.set<ObjectNode>("projectKey", json.objectNode().put("key", r.projectKey)) }
            })
        }
        // a clone URL names its repository by its last two path parts: <project key>/<repository>[.git]
        s["RepositoryService/findByRepositoryUrl"] = { call ->
            val path = call.payload["url"].asText().trimEnd('/').removeSuffix(".git").split('/', ':')
            repositories.values.firstOrNull { path.size > 2 && it.projectKey == path[path.size - 2] && it.name == path.last() }
                ?.let { r -> json.objectNode().put("first", r.name).set<ObjectNode>("second", json.arrayNode().add(json.objectNode().put("key", r.projectKey))) }
                ?: throw CallFailure("No repository at ${call.payload["url"].asText()}")
        }
        s["CodeViewService/editFiles"] = { call -> commit(call.payload) }
        s["CodeViewService/filesExist"] = { call ->
            val files = commitOf(repository(call.payload), call.payload["commit"].asText()).files
            array(call.payload["paths"].map { it.asText() }.filter { it in files }.map { json.textNode(it) })
        }
        s["CodeViewService/getFileMeta"] = { call ->
            val repository = repository(call.payload)
            val path = call.payload["path"].asText().trim('/')
            val files = commitOf(repository, repository.defaultBranch).files
            val type = when {
                path in files -> "FILE"
                files.keys.any { it.startsWith("$path/") } -> "DIR"
                else -> throw CallFailure("No file $path in ${repository.name}")
            }
            json.objectNode().put("path", path).put("type", type)
        }
        s["CodeViewService/getFileContentRaw"] = { call ->
            val path = call.payload["path"].asText().trim('/')
            val content = commitOf(repository(call.payload), call.payload["commit"].asText()).files[path]
                ?: throw CallFailure("No file $path")
            json.objectNode().put("content", content)
        }
        s["CodeViewInternalService/getCommits"] = { call ->
            val repository = repository(call.payload)
            array(call.payload["commits"].map { id ->
                json.objectNode().also { o ->
                    o.set<ObjectNode>("commit", commitInfo(repository, commitOf(repository, id.asText())))
                    o.set<ArrayNode>("commitMessageUnfurls", json.arrayNode())
                }
            })
        }
        s["CodeViewInternalService/listCommits"] = { call ->
            val repository = repository(call.payload)
            val query = call.payload["query"]?.takeUnless { it.isNull }?.asText()
            val found = history(repository).filter { query == null || it.id.startsWith(query) || it.message.contains(query, ignoreCase = true) }
            batch(call.payload["batchInfo"], found.map { withGraph(repository, it) })
        }
        s["CodeViewInternalService/listCommitsBetweenBranches"] = { call ->
            val repository = repository(call.payload)
            val inTarget = generateSequence(commitOf(repository, call.payload["targetBranch"].asText())) { it.parent }.map { it.id }.toSet()
            // the source's commits, newest first, down to the first the target has
            val found = generateSequence(commitOf(repository, call.payload["sourceBranch"].asText())) { it.parent }.takeWhile { it.id !in inTarget }.toList()
            batch(call.payload["batchInfo"], found.map { withGraph(repository, it) })
        }
        s["flux/CodeViewInternalService/subscribeBranchHeadsChanged"] = { call ->
            val repository = repository(call.payload)
            array(call.payload["commitIds"].map { branchHeads(repository, it.asText()) })
        }
        // the GitHub token and the GitHub and GitLab webhook secrets of a (mirrored) repository: set (a null token
        // clears it) and asked whether set; the values themselves are never given back
        for ((method, set) in listOf("GitHubService/setRepositoryGitHubToken" to gitHubTokens, "GitHubService/setRepositoryGitHubWebhookSecret" to gitHubSecrets,
            "GitLabService/setRepositoryGitLabWebhookSecret" to gitLabSecrets)) s[method] = { call ->
            val id = repository(call.payload).id
            val value = call.payload["auth"] ?: call.payload["secret"]
            if (value == null || value.isNull) set.remove(id) else set.add(id)
            json.objectNode()
        }
        for ((method, set) in listOf("GitHubService/isRepositoryGitHubTokenDefined" to gitHubTokens, "GitHubService/isRepositoryGitHubWebhookSecretDefined" to gitHubSecrets,
            "GitLabService/isRepositoryGitLabWebhookSecretDefined" to gitLabSecrets)) s[method] = { call -> json.booleanNode(repository(call.payload).id in set) }
        // external checks (a CI's statuses) of a commit: a task's latest report replaces its earlier one
        for (method in listOf("addExternalCheck", "addStatus")) s["ExternalChecksService/$method"] = { call ->
            val p = call.payload
            val repository = repository(p)
            val revision = commitOf(repository, p["revision"].asText()).id
            val check = json.objectNode().put("externalServiceName", p["externalServiceName"].asText()).put("taskId", p["taskId"].asText())
                .put("taskName", p["taskName"].asText()).put("executionStatus", p["executionStatus"].asText())
            checks.computeIfAbsent(repository.id) { ConcurrentHashMap() }.computeIfAbsent(revision) { java.util.LinkedHashMap() }
                .put(check["externalServiceName"].asText() + "/" + check["taskId"].asText(), check)
            checkFollowers.filterValues { it == repository.id to revision }.keys.forEach { server.push(it, json.objectNode().set<ObjectNode>("check", check)) }
            json.objectNode()
        }
        for (method in listOf("checkService", "checkServiceOld")) s["ExternalChecksService/$method"] = { call -> projectKey(call.payload); json.objectNode() }
        for (method in listOf("getCommitStatusesForCommit", "getExternalChecksForCommit")) s["ExternalChecksService/$method"] = { call -> array(checksOf(call.payload)) }
        s["flux/ExternalChecksService/getExternalChecksForCommitChannel"] = { call ->
            val repository = repository(call.payload)
            call.fluxId?.let { checkFollowers[it] = repository.id to commitOf(repository, call.payload["revision"].asText()).id }
            array(checksOf(call.payload))
        }
        // code issues of a commit (as addIssues reported them); new ones are those its parent has not
        s["CodeIssuesService/loadIssues"] = { call ->
            val path = call.payload["path"].asText().trim('/')
            array(issuesOf(call.payload).filter { it.path == path }.map(::issue))
        }
        s["CodeIssuesService/loadIssuesFiles"] = { call ->
            val level = call.payload["severity"]?.takeUnless { it.isNull }?.asText()
            val category = call.payload["category"]?.takeUnless { it.isNull }?.asText()
            array(issuesOf(call.payload).filter { (level == null || it.level == level) && (category == null || it.category == category) }
                .map { it.path }.distinct().sorted().map { json.textNode(it) })
        }
        s["CodeIssuesService/loadIssuesRules"] = { call -> array(issuesOf(call.payload).distinctBy { it.tool to it.rule }.map { issue(it)["rule"] }) }
        // per branch (the one given, or each), its newest [count] commits with issues reported
        s["CodeIssuesService/loadIssuesInfo"] = { call ->
            val repository = repository(call.payload)
            val reported = issues[repository.id].orEmpty()
            val branches = call.payload["branch"]?.takeUnless { it.isNull }?.asText()?.removePrefix("refs/heads/")?.let(::listOf) ?: repository.branches.keys.sorted()
            array(branches.flatMap { branch ->
                val head = repository.branches[branch] ?: throw CallFailure("No branch $branch in ${repository.name}")
                generateSequence(head) { it.parent }.filter { it.id in reported }.take(call.payload["count"].asInt()).map { c ->
                    json.objectNode().put("branch", branch).put("commit", c.id).put("issueCount", reported.getValue(c.id).size)
                }.toList()
            })
        }
    }

    /**
     * Reports [found] as the code issues of commit [commit] of [projectKey]'s [repository] (what an analysis would).
     */
    fun addIssues(projectKey: String, repository: String, commit: String, found: List<Issue>) {
        val r = repositories[projectKey to repository] ?: throw CallFailure("No repository $repository")
        issues.computeIfAbsent(r.id) { ConcurrentHashMap() }[commitOf(r, commit).id] = found
    }

    private fun checksOf(payload: JsonNode): List<ObjectNode> {
        val repository = repository(payload)
        return checks[repository.id]?.get(commitOf(repository, payload["revision"].asText()).id)?.values?.toList().orEmpty()
    }

    private fun issuesOf(payload: JsonNode): List<Issue> {
        val repository = repository(payload)
        val commit = commitOf(repository, payload["commit"].asText())
        val all = issues[repository.id].orEmpty()
        val found = all[commit.id].orEmpty()
        if (payload["onlyNew"]?.asBoolean() != true) return found
        val before = commit.parent?.let { all[it.id] }.orEmpty().map { Triple(it.path, it.rule, it.message) }.toSet()
        return found.filter { Triple(it.path, it.rule, it.message) !in before }
    }

    private fun issue(i: Issue): ObjectNode = json.objectNode().put("path", i.path).put("line", i.line).put("level", i.level).put("message", i.message)
        .also { o ->
            o.set<ObjectNode>("rule", json.objectNode().put("tool", i.tool).put("id", i.rule).put("name", i.rule).also { r ->
                r.set<ArrayNode>("groups", json.arrayNode().add(json.objectNode().put("name", i.category).set<ObjectNode>("parents", json.arrayNode())))
            })
        }

    // every commit some branch reaches, newest first
    private fun history(repository: Repository): List<Commit> =
        repository.branches.values.flatMap { generateSequence(it) { c -> c.parent }.toList() }.distinctBy { it.id }.sortedByDescending { it.id }

    private fun contains(head: Commit, id: String): Boolean = generateSequence(head) { it.parent }.any { it.id == id }

    // the branches whose history holds commit [id], and those of them with a merge request open (stored by the code review stand-in)
    private fun branchHeads(repository: Repository, id: String): ObjectNode {
        val heads = repository.branches.filter { (_, head) -> contains(head, id) }.keys.sorted()
        val withReviews = server.store.arena("code-review") { arena ->
            arena.records.values.filter { it["project"]?.get("key")?.asText() == repository.projectKey && it["state"]?.asText() == "Opened" }
                .flatMap { r -> r["branchPairs"]?.filter { it["repository"].asText() == repository.name }?.map { it["sourceBranch"].asText() } ?: emptyList() }
        }
        val default = repository.branches[repository.defaultBranch]
        return json.objectNode().put("id", id).put("isReachable", heads.isNotEmpty())
            .put("isReachableFromDefault", default != null && contains(default, id))
            .also { o ->
                o.set<ArrayNode>("branchHeads", array(heads.map { json.textNode("refs/heads/$it") }))
                o.set<ArrayNode>("branchesWithMergeRequests", array(heads.filter { it in withReviews }.map { json.textNode("refs/heads/$it") }))
            }
    }

    private fun withGraph(repository: Repository, c: Commit): ObjectNode =
        json.objectNode().put("repositoryName", repository.name).put("unreachable", false)
            .also { o ->
                o.set<ObjectNode>("commit", commitInfo(repository, c))
                listOf("commitMessageUnfurls", "deployments", "issueIds", "reviews").forEach { o.set<ArrayNode>(it, json.arrayNode()) }
            }

    private fun commitInfo(repository: Repository, c: Commit): ObjectNode {
        val me = json.objectNode().put("name", "me").put("email", "me@localhost")
        return json.objectNode().put("id", c.id).put("message", c.message).put("authorDate", c.time).put("commitDate", c.time)
            .also { o ->
                o.set<ObjectNode>("author", me)
                o.set<ObjectNode>("committer", me.deepCopy())
                o.set<ArrayNode>("parents", array(listOfNotNull(c.parent).map { json.textNode(it.id) }))
                o.set<ArrayNode>("heads", array(repository.branches.filterValues { it.id == c.id }.keys.sorted().map { json.textNode("refs/heads/$it") }))
            }
    }

    private fun validName(name: String) = name.matches(Regex("[A-Za-z0-9][A-Za-z0-9._-]*"))

    private fun create(payload: JsonNode): Repository {
        val key = projectKey(payload)
        val name = payload["repository"].asText()
        if (!validName(name)) throw CallFailure("Invalid repository name '$name'")
        // a server that keeps projects creates repositories in its projects only
        if ("Projects/createProject" in server.services && server.store.arena(ProjectsStub.PROJECTS) { a -> a.records.values.none { it["key"]["key"].asText() == key } })
            throw CallFailure("No project $key")
        val branch = payload["defaultBranch"]?.takeUnless { it.isNull }?.asText() ?: "main"
        val repository = Repository(nextId().toString(), key, name, payload["description"]?.asText() ?: "", branch)
        if (repositories.putIfAbsent(key to name, repository) != null) throw CallFailure("Repository $name already exists in $key")
        if (payload["initialize"]?.asBoolean() != false)
            repository.branches[branch] = Commit(commitId(), "Initial commit", null, mapOf("README.md" to "# $name\n"))
        return repository
    }

    private fun commit(payload: JsonNode): ObjectNode {
        val repository = repository(payload)
        val target = payload["targetBranch"].asText().removePrefix("refs/heads/")
        val base = payload["baseCommit"].asText()
        val head = repository.branches[target]
        val result = json.objectNode().put("fromHead", head?.id).put("toHead", head?.id)
        if (head != null && head.id != base) return result.put("success", false).put("message", "Branch $target has moved on from $base")
        // a new branch starts at the base commit, if the repository has it
        val parent = head ?: runCatching { commitOf(repository, base) }.getOrNull()
        val files = (parent?.files ?: emptyMap()).toMutableMap()
        payload["files"].forEach { f ->
            val content = f["content"]
            if (content == null || content.isNull) files.remove(f["path"].asText()) else files[f["path"].asText().trim('/')] = content.asText()
        }
        val commit = Commit(commitId(), payload["commitMessage"].asText(), parent, files)
        repository.branches[target] = commit
        return result.put("toHead", commit.id).put("success", true).put("message", "").put("resultCommitId", commit.id)
    }

    private fun commitId(): String = "%040x".format(nextId())

    // a branch name (short or refs/heads/...) or a commit id reachable from a branch
    private fun commitOf(repository: Repository, revision: String): Commit {
        repository.branches[revision.removePrefix("refs/heads/")]?.let { return it }
        for (head in repository.branches.values) {
            var c: Commit? = head
            while (c != null) {
                if (c.id == revision) return c
                c = c.parent
            }
        }
        throw CallFailure("No revision $revision in ${repository.name}")
    }

    private fun repository(payload: JsonNode): Repository {
        val name = payload["repository"].asText()
        return repositories[projectKey(payload) to name] ?: throw CallFailure("No repository $name")
    }

    // a ProjectKey ({"key"}) or a ProjectIdentifier ({"className": "Key"|"Id", ...})
    private fun projectKey(payload: JsonNode): String = ProjectsStub.keyOf(server, payload["project"])

    // the project's repositories record (ProjectReposRecord, by the project's id), once the project exists
    private fun putProjectRepos(key: String) {
        val project = ProjectsStub.byKey(server, key) ?: return
        val repos = array(repositories.values.filter { it.projectKey == key }.sortedBy { it.name }.map(::info))
        server.store.put(json.objectNode().put("className", "ProjectReposRecord").put("id", project["id"].asText()).put("arenaId", ProjectsStub.REPOS)
            .also { it.set<ArrayNode>("repos", repos) })
    }

    private fun info(r: Repository): ObjectNode = json.objectNode().put("id", r.id).put("name", r.name).put("description", r.description)
        .put("state", "Ready").also { o ->
            r.branches[r.defaultBranch]?.let { head ->
                o.set<ObjectNode>("defaultBranch", json.objectNode().put("head", "refs/heads/" + r.defaultBranch).put("ref", head.id))
            }
        }

    /**
     * [projectKey]'s repository [name] as the code review stand-in takes it: its branch heads, and its commits with the files
     * each writes (null: deleted); null if there is none here.
     */
    fun declared(projectKey: String, name: String): Pair<Map<String, String>, List<CodeReviewStub.Commit>>? {
        val r = repositories[projectKey to name] ?: return null
        val commits = history(r).map { c ->
            val before = c.parent?.files.orEmpty()
            val written: Map<String, String?> = c.files.filter { (path, content) -> before[path] != content } + (before.keys - c.files.keys).associateWith { null }
            CodeReviewStub.Commit(c.id, c.parent?.id, c.message, written)
        }
        return r.branches.mapValues { it.value.id } to commits
    }

    private fun batch(batchInfo: JsonNode?, items: List<JsonNode>): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val page = items.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", items.size).also { it.set<ArrayNode>("data", array(page)) }
    }

    private fun array(items: List<JsonNode>): ArrayNode = json.arrayNode().also { a -> items.forEach { a.add(it) } }

    companion object {
        // the stand-in registered on each server, for the code review stand-in there
        private val registered = java.util.WeakHashMap<TeamServer, RepositoriesStub>()

        fun of(server: TeamServer): RepositoriesStub? = synchronized(registered) { registered[server] }
    }
}
