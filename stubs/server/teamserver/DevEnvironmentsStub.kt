// Stand-in for the team server's dev-environment services (RdWorkspaceService, RdConfigService,
// RdProjectSettingsService, RdWarmupService, RdDevConfigurationsService, RdRepoConnectionsService,
// RdLimitsService, UserDevEnvParameters, UserDevEnvSecrets) and its shared-index service
// (IntelliJSharedIndexes): workspaces and the rest kept in memory, records in the server's store.
// It holds no projects and no chats: the workspaces' refs to their project ("project/<id>", the project
// services' record when the server has them) and timeline channel ("chat-record/rdws-<id>") else answer as
// missing, and the client puts tombstones there.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The dev-environment services on [server]. IDE types, instance types and IDE versions are the
 * server's configuration, given at construction; everything else starts empty.
 * At most [maxRunning] workspaces may accept connections at once.
 */
class DevEnvironmentsStub(
    private val server: TeamServer,
    private val maxRunning: Int = 2,
    private val ideTypes: List<ObjectNode> = listOf(ideType(server, "idea", "IntelliJ IDEA", "IDEA-U"), ideType(server, "pycharm", "PyCharm", "PyCharm-P")),
    private val instanceTypes: List<ObjectNode> = listOf(instanceType(server, "regular", "Regular", 4, 8192, 40), instanceType(server, "large", "Large", 8, 16384, 80)),
    private val ideVersions: List<ObjectNode> = listOf(
        ideVersion(server, "idea", "2023.2", "232.8660.185", "RELEASE"), ideVersion(server, "idea", "2023.3", "233.11799.30", "EAP"),
        ideVersion(server, "idea", "2023.3", "233.13135.103", "RC"), ideVersion(server, "pycharm", "2023.2", "232.8660.197", "RELEASE")
    )
) {
    private val json = server.json
    private val ids = AtomicInteger()
    private val numbers = ConcurrentHashMap<String, AtomicInteger>()
    /** workspace id -> its arena id */
    private val workspaceArenas = ConcurrentHashMap<String, String>()
    /** warm-up / dev configuration id -> its arena id */
    private val warmupArenas = ConcurrentHashMap<String, String>()
    private val devConfigArenas = ConcurrentHashMap<String, String>()
    /** flux id -> project id, for getProjectWorkspacesChannel */
    private val projectChannels = ConcurrentHashMap<String, String>()
    private val limitChannels: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val preferredVersions = ConcurrentHashMap<String, ObjectNode>()
    private val feeds = java.util.Collections.synchronizedMap(linkedMapOf<String, ObjectNode>())
    private val projectSettings = ConcurrentHashMap<String, ObjectNode>()
    private val secrets = ConcurrentHashMap<String, ByteArray>()
    /** project id -> repository -> build numbers uploaded */
    private val uploads = ConcurrentHashMap<String, MutableMap<String, MutableSet<String>>>()
    private val indexes = ConcurrentHashMap<String, ArrayNode>()

    fun register(): DevEnvironmentsStub {
        val s = server.services
        s["RdWorkspaceService/createWorkspace"] = { call -> createWorkspace(call.payload) }
        s["RdWorkspaceService/getProjectWorkspaces"] = { call -> workspacesBatch(projectId(call.payload["projectIdentifier"]), call.payload) }
        s["RdWorkspaceService/getById"] = { call -> json.textNode(selector(workspace(call.payload["id"].asText()))) }
        s["RdWorkspaceService/hibernateWorkspace"] = { call -> transition(call, setOf("Active", "Unhealthy"), "Hibernated") }
        s["RdWorkspaceService/activateWorkspace"] = { call -> transition(call, setOf("Hibernated"), "Active") }
        s["RdWorkspaceService/restartWorkspace"] = { call -> transition(call, setOf("Active", "Unhealthy", "Failed", "FailedToStart"), "Active") }
        s["RdWorkspaceService/deleteWorkspace"] = { call -> transition(call, null, "Deleted", "workspaceTid") }
        s["RdWorkspaceService/share"] = { call ->
            update(workspace(call.payload["workspaceId"].asText())) { it.put("shared", call.payload["shared"].asBoolean()) }
            done()
        }
        s["RdWorkspaceService/canOpenInIde"] = { call ->
            json.arrayNode().addAll(call.payload["workspaceIds"].map { it.asText() }
                .filter { id -> workspaceArenas[id]?.let { server.store.get(it, id) }?.let { accepting(it) } == true }.map { json.textNode(it) })
        }
        s["flux/RdWorkspaceService/getProjectWorkspacesChannel"] = { call ->
            val projectId = projectId(call.payload["projectKey"])
            projectChannels[call.fluxId!!] = projectId
            val items = workspaces(projectId, call.payload).groupBy { it["vcsData"]?.get("repoName")?.asText() }
            json.objectNode().set<ObjectNode>("items", json.arrayNode().addAll(items.map { (repo, list) ->
                json.objectNode().put("repositoryId", repo).set<ObjectNode>("workspacesBatch", batch(list.map { json.textNode(selector(it)) }, list.size))
            }))
        }

        s["RdConfigService/getIdeTypes"] = { json.arrayNode().addAll(ideTypes) }
        s["flux/RdConfigService/getIdeTypesFlux"] = { json.arrayNode().addAll(ideTypes) }
        s["RdConfigService/getInstanceTypes"] = { json.arrayNode().addAll(instanceTypes) }
        s["RdConfigService/fetchIdeVersions"] = { call -> fetchIdeVersions(call.payload) }
        s["RdConfigService/availableVersionQualities"] = { call ->
            json.arrayNode().addAll(versionsOf(call.payload["ideTypeId"].asText()).map { it["quality"].asText() }.distinct().map { json.textNode(it) })
        }
        s["RdConfigService/setPreferredIdeVersion"] = { call ->
            val ideTypeId = ideTypeOf(call.payload["ideTypeId"].asText())
            preferredVersions[ideTypeId] = call.payload["preferredVersion"] as ObjectNode
            done()
        }
        s["RdConfigService/getPreferredIdeVersion"] = { call ->
            val ideTypeId = ideTypeOf(call.payload["ideTypeId"].asText())
            val preferred = preferredVersions[ideTypeId] ?: json.objectNode().put("className", "LatestOfQuality").put("minimumQuality", "RELEASE")
            json.objectNode().put("valid", latest(ideTypeId, preferred) != null).set<ObjectNode>("preferredVersion", preferred)
        }
        s["RdConfigService/findLatestBuild"] = { call ->
            latest(ideTypeOf(call.payload["ideTypeId"].asText()), call.payload["preferredVersion"]) ?: throw CallFailure("No build matches the preferred version")
        }
        s["RdConfigService/listIdeFeeds"] = { synchronized(feeds) { json.arrayNode().addAll(feeds.values) } }
        s["RdConfigService/createIdeFeed"] = { call -> saveFeed(call.payload["ideFeed"], creating = true) }
        s["RdConfigService/updateIdeFeed"] = { call -> saveFeed(call.payload["ideFeed"], creating = false) }
        s["RdConfigService/testIdeFeed"] = { call -> checkFeedUrl(call.payload["ideFeed"]["url"].asText()); done() }
        s["RdConfigService/setFeedEnabled"] = { call -> feed(call.payload["ideFeedName"].asText()).put("enabled", call.payload["enabled"].asBoolean()); done() }
        s["RdConfigService/deleteIdeFeed"] = { call ->
            feed(call.payload["ideFeedName"].asText()).takeIf { it["editable"].asBoolean() } ?: throw CallFailure("The feed can't be deleted")
            feeds.remove(call.payload["ideFeedName"].asText())
            done()
        }

        s["RdProjectSettingsService/getProjectSettings"] = { call -> projectSettings[projectId(call.payload["projectIdentifier"])]
            ?: json.objectNode().put("generateDevfilesWhenNotSpecified", false).set<ObjectNode>("projectIdentifier", call.payload["projectIdentifier"])
        }
        s["RdProjectSettingsService/updateProjectSettings"] = { call ->
            val update = call.payload["projectSettingsUpdate"]
            val projectId = projectId(update["projectIdentifier"])
            val settings = projectSettings.getOrPut(projectId) {
                json.objectNode().put("generateDevfilesWhenNotSpecified", false).set<ObjectNode>("projectIdentifier", update["projectIdentifier"])
            }
            update["generateDevfilesWhenNotSpecified"]?.takeUnless { it.isNull }?.let { settings.put("generateDevfilesWhenNotSpecified", it.asBoolean()) }
            done()
        }

        s["RdWarmupService/run"] = { call -> json.objectNode().put("value", runWarmup(call.payload)) }
        s["RdWarmupService/listWarmupExecutions"] = { call -> json.objectNode().set<ObjectNode>("value", listWarmups(call.payload)) }
        s["RdWarmupService/getById"] = { call ->
            val exec = warmup(call.payload["warmupExecId"].asText())
            json.objectNode().set<ObjectNode>("value", json.objectNode().put("className", "DevfileWarmup").put("ref", selector(exec)))
        }
        s["RdWarmupService/stopAndDelete"] = { call ->
            val exec = warmup(call.payload["warmupExecId"].asText())
            server.store.delete(exec["arenaId"].asText(), exec["id"].asText())
            warmupArenas.remove(exec["id"].asText())
            done()
        }

        s["RdRepoConnectionsService/create"] = { call ->
            val c = call.payload["connection"]
            val url = c["url"].asText()
            if (!url.startsWith("ssh://") && !url.contains("@")) throw CallFailure("Not an SSH URL: $url")
            val projectId = projectId(c["projectIdentifier"])
            val record = record("RdRepoConnection", "RdRepoConnections:$projectId").put("projectId", projectId).put("name", c["name"].asText())
                .put("sshUrl", url).put("accessUrl", c["accessUrl"]?.takeUnless { it.isNull }?.asText())
            server.store.put(record)
            json.textNode(selector(record))
        }
        s["RdDevConfigurationsService/create"] = { call -> createDevConfiguration(call.payload["configuration"]) }
        s["RdDevConfigurationsService/delete"] = { call ->
            val id = call.payload["configurationId"].asText()
            val arenaId = devConfigArenas.remove(id) ?: throw CallFailure("Dev configuration $id not found")
            server.store.delete(arenaId, id)
            done()
        }

        s["flux/RdLimitsService/getLimitsInfo"] = { call -> limitChannels += call.fluxId!!; limits() }

        s["UserDevEnvParameters/create"] = { call -> createParameter("UserDevEnvPlainParameters", call.payload["key"].asText()) { it.put("value", call.payload["value"].asText()) } }
        s["UserDevEnvParameters/update"] = { call -> updateParameter("UserDevEnvPlainParameters", call.payload["id"].asText()) { it.put("value", call.payload["value"].asText()) } }
        s["UserDevEnvParameters/delete"] = { call -> deleteParameter("UserDevEnvPlainParameters", call.payload["id"].asText()) }
        s["UserDevEnvSecrets/create"] = { call ->
            val value = decode(call.payload["valueBase64"].asText())
            createParameter("UserDevEnvSecretParameters", call.payload["key"].asText()) { secrets[it["id"].asText()] = value }
        }
        s["UserDevEnvSecrets/update"] = { call ->
            val value = decode(call.payload["valueBase64"].asText())
            updateParameter("UserDevEnvSecretParameters", call.payload["id"].asText()) { secrets[it["id"].asText()] = value }
        }
        s["UserDevEnvSecrets/delete"] = { call -> secrets.remove(call.payload["id"].asText()); deleteParameter("UserDevEnvSecretParameters", call.payload["id"].asText()) }

        // a project's indexes are kept under its id, whether it is named by key or by id
        s["IntelliJSharedIndexes/getSharedIndexesUploadUrls"] = { call ->
            val projectId = ProjectsStub.idOf(server, call.payload["project"])
            json.objectNode().set<ObjectNode>("urls", json.arrayNode().addAll(call.payload["fileNames"].map { it.asText() }.map { name ->
                val repo = name.substringBefore('/', "")
                val build = name.substringAfter('/')
                if (repo.isEmpty() || build.isEmpty()) throw CallFailure("File name must be <repository>/<build number>: $name")
                uploads.getOrPut(projectId) { ConcurrentHashMap() }.getOrPut(repo) { ConcurrentHashMap.newKeySet() } += build
                json.objectNode().put("name", name).set<ObjectNode>("url", json.objectNode().put("url", indexUrl(projectId, name)).put("method", "PUT"))
            }))
        }
        // The refreshed index list always reports a size of 0 bytes for each repository in this
        // stub. It is built only from the file names passed to getSharedIndexesUploadUrls, not
        // from any uploaded data. A real shared-index service reports the size of what was
        // actually stored.
        s["IntelliJSharedIndexes/refreshSharedIndexes"] = { call ->
            val projectId = ProjectsStub.idOf(server, call.payload["project"])
            indexes[projectId] = json.arrayNode().addAll(uploads[projectId].orEmpty().toSortedMap().map { (repo, builds) ->
                json.objectNode().put("repoId", "$projectId/$repo").put("repoPath", repo).put("sizeInBytes", 0L)
                    .put("intellijIndexesUrl", indexUrl(projectId, repo))
                    .set<ObjectNode>("ijBuildNumbers", json.arrayNode().addAll(builds.sorted().map { json.textNode(it) }))
            })
            done()
        }
        s["IntelliJSharedIndexes/getSharedIndexesInfo"] = { call -> sharedIndexes(ProjectsStub.idOf(server, call.payload["project"]), null) }
        s["IntelliJSharedIndexes/getSharedIndexesInfoForRepo"] = { call -> sharedIndexes(ProjectsStub.idOf(server, call.payload["project"]), call.payload["vcsRepositoryName"].asText()) }
        return this
    }

    // ---- workspaces

    private fun createWorkspace(payload: JsonNode): JsonNode {
        val projectId = projectId(payload["projectKey"])
        val request = payload["createWorkspace"]
        val ideType = ideTypes.firstOrNull { it["id"].asText() == request["ideTypeId"].asText() } ?: throw CallFailure("Unknown IDE type ${request["ideTypeId"].asText()}")
        val instanceType = instanceTypes.firstOrNull { it["id"].asText() == request["instanceTypeId"].asText() } ?: throw CallFailure("Unknown instance type ${request["instanceTypeId"].asText()}")
        if (runningCount() >= maxRunning) throw CallFailure("The limit of $maxRunning running dev environments is reached")
        val source = request["source"]
        val build = request["ideVersion"]?.takeUnless { it.isNull }?.get("build")?.asText()
            ?: latest(ideType["id"].asText(), preferredVersions[ideType["id"].asText()] ?: json.objectNode().put("className", "LatestOfQuality").put("minimumQuality", "RELEASE"))?.get("build")?.asText() ?: ""
        val version = versionsOf(ideType["id"].asText()).firstOrNull { it["build"].asText() == build }
        val arenaId = "RdWorkspaces:$projectId"
        val number = numbers.getOrPut(projectId) { AtomicInteger() }.incrementAndGet()
        val now = json.objectNode().put("iso", Instant.now().toString())
        val ws = record("Rd_Workspace", arenaId)
        val id = ws["id"].asText()
        // In this stub every new workspace gets the fixed owner principal "me", whoever calls, and
        // starts straight in Active. A real multi-user server records the caller who created it as
        // the owner.
        ws.put("name", request["workspaceName"].asText()).put("state", "Active").put("number", number).put("externalId", "$projectId-$number")
            .put("instanceTypeName", instanceType["name"].asText()).put("ownerPrincipal", "me").put("computeTaskId", "task-$id")
            .put("project", "project/$projectId").put("channel", "chat-record/rdws-$id").put("health", "RdWsHealth@$arenaId/$id")
            .put("warmupSnapshot", request["warmupSnapshotId"]?.takeUnless { it.isNull }?.asText()).put("shared", false)
            .put("configurationRevision", source["revision"]?.takeUnless { it.isNull }?.asText() ?: source["branch"].asText())
            .put("devfilePath", request["devfilePath"]?.takeUnless { it.isNull }?.asText())
        ws.set<ObjectNode>("ideType", ideType)
        ws.set<ObjectNode>("vcsData", json.objectNode().put("repoName", source["repositoryName"].asText()).put("branchName", source["branch"].asText())
            .put("revision", source["revision"]?.takeUnless { it.isNull }?.asText() ?: "HEAD").put("containsNotPushedChanges", false))
        ws.set<ObjectNode>("resources", json.objectNode().put("cpu", instanceType["vcpus"].asInt()).put("memory", instanceType["memMb"].asInt()).put("disk", instanceType["volumeGb"].asInt()))
        ws.set<ObjectNode>("created", now)
        ws.set<ObjectNode>("updated", now)
        ws.set<ObjectNode>("ideVersionDetails", json.objectNode().put("version", version?.get("version")?.asText() ?: "").put("build", build).put("quality", version?.get("quality")?.asText()))
        ws.set<ObjectNode>("devContainerImage", json.objectNode().put("className", "Default"))
        workspaceArenas[id] = arenaId
        server.store.put(json.objectNode().put("className", "RdHealth").put("id", id).put("arenaId", "RdWsHealth@$arenaId").put("healthState", "Healthy")
            .put("projectId", projectId).putNull("code").set<ObjectNode>("updated", now) as ObjectNode)
        changed(ws)
        return json.textNode(selector(ws))
    }

    fun workspace(id: String): ObjectNode =
        workspaceArenas[id]?.let { server.store.get(it, id) } ?: throw CallFailure("Workspace $id not found")

    private fun accepting(ws: JsonNode) = ws["state"].asText() !in setOf("Deleting", "Deleted", "Failed", "FailedToStart")

    private fun runningCount() = workspaceArenas.count { (id, arenaId) -> server.store.get(arenaId, id)?.let { it["state"].asText() in RUNNING } == true }

    /**
     * Moves the workspace named in the payload to [to]; it must be in one of [from] (any, when null).
     */
    private fun transition(call: ServerCall, from: Set<String>?, to: String, idField: String = "workspaceId"): JsonNode {
        val ws = workspace(call.payload[idField].asText())
        val state = ws["state"].asText()
        if (from != null && state !in from) throw CallFailure("Workspace ${ws["id"].asText()} is $state, it can't become $to")
        if (to in RUNNING && state !in RUNNING && runningCount() >= maxRunning) throw CallFailure("The limit of $maxRunning running dev environments is reached")
        update(ws) { it.put("state", to) }
        return done()
    }

    fun update(ws: ObjectNode, change: (ObjectNode) -> Unit) {
        change(ws)
        ws.set<ObjectNode>("updated", json.objectNode().put("iso", Instant.now().toString()))
        changed(ws)
    }

    /**
     * Stores the workspace and tells the project's channels and the limit channels.
     */
    private fun changed(ws: ObjectNode) {
        server.store.put(ws)
        val projectId = ws["arenaId"].asText().substringAfter(':')
        val update = json.objectNode().put("repositoryId", ws["vcsData"]?.get("repoName")?.asText()).put("workspaceRef", selector(ws))
        projectChannels.filterValues { it == projectId }.keys.forEach { server.push(it, update) }
        limitChannels.forEach { server.push(it, limits()) }
    }

    private fun workspaces(projectId: String, filter: JsonNode): List<ObjectNode> {
        val states = filter["states"]?.takeUnless { it.isNull }?.map { it.asText() }?.toSet()
        val ideTypeId = filter["ideTypeId"]?.takeUnless { it.isNull }?.asText()
        return server.store.arena("RdWorkspaces:$projectId") { arena -> arena.records.values.map { it.deepCopy() } }
            .filter { states == null || it["state"].asText() in states }
            .filter { ideTypeId == null || it["ideType"]["id"].asText() == ideTypeId }
            .filter { filter["repositoryName"] == null || it["vcsData"]["repoName"].asText() == filter["repositoryName"].asText() }
    }

    private fun workspacesBatch(projectId: String, payload: JsonNode): JsonNode {
        val all = workspaces(projectId, payload)
        return page(all.map { json.textNode(selector(it)) }, payload["batchInfo"])
    }

    /**
     * In this stub the compute-credit cap is never reached and no warning threshold is ever set.
     * Only the concurrent-environment limit is computed, from the running workspaces. A real
     * service with compute credits reports when the cap is hit.
     */
    private fun limits(): ObjectNode = json.objectNode().put("computeCreditsHardCapReached", false).putNull("computeCreditsWarningThreshold")
        .put("maxConcurrentEnvironmentsReached", runningCount() >= maxRunning).put("maxConcurrentEnvironments", maxRunning)

    // ---- IDE versions and feeds

    private fun ideTypeOf(id: String): String = ideTypes.firstOrNull { it["id"].asText() == id }?.get("id")?.asText() ?: throw CallFailure("Unknown IDE type $id")

    private fun versionsOf(ideTypeId: String) = ideVersions.filter { it["ideTypeId"].asText() == ideTypeId }

    /**
     * The newest build of [ideTypeId] the preferred version allows: a fixed version of at least its
     * quality, or any version of at least the minimum quality.
     */
    private fun latest(ideTypeId: String, preferred: JsonNode): ObjectNode? {
        val fixed = preferred["className"].asText() == "Fixed"
        val minimum = QUALITIES.indexOf((if (fixed) preferred["quality"] else preferred["minimumQuality"]).asText())
        return versionsOf(ideTypeId)
            .filter { QUALITIES.indexOf(it["quality"].asText()) >= minimum }
            .filter { !fixed || it["version"].asText() == preferred["version"].asText() }
            .maxByOrNull { it["build"].asText() }
    }

    private fun fetchIdeVersions(payload: JsonNode): JsonNode {
        var versions = ideVersions.toList()
        payload["ideTypeId"]?.takeUnless { it.isNull }?.let { t -> versions = versions.filter { it["ideTypeId"].asText() == t.asText() } }
        payload["versionFilter"]?.takeUnless { it.isNull }?.let { f -> versions = versions.filter { it["version"].asText().startsWith(f.asText()) } }
        if (payload["onlyLastOfVersionAndQuality"]?.asBoolean() == true) {
            versions = versions.groupBy { Triple(it["ideTypeId"].asText(), it["version"].asText(), it["quality"].asText()) }.values.map { g -> g.maxBy { it["build"].asText() } }
        }
        versions = versions.sortedBy { it["build"].asText() }
        if (payload["sortOrder"]?.asText() != "OldestFirst") versions = versions.reversed()
        return page(versions, payload["batchInfo"])
    }

    private fun feed(name: String): ObjectNode = feeds[name] ?: throw CallFailure("Feed $name not found")

    private fun checkFeedUrl(url: String) {
        if (!url.startsWith("https://") && !url.startsWith("http://")) throw CallFailure("Feed URL must be http(s): $url")
    }

    private fun saveFeed(upsert: JsonNode, creating: Boolean): JsonNode {
        val name = upsert["name"].asText()
        checkFeedUrl(upsert["url"].asText())
        synchronized(feeds) {
            if (creating && name in feeds) throw CallFailure("Feed $name already exists")
            val enabled = if (creating) true else feed(name)["enabled"].asBoolean()
            feeds[name] = (upsert.deepCopy() as ObjectNode).put("editable", true).put("enabled", enabled)
        }
        return done()
    }

    // ---- warm-ups, configurations, repository connections

    private fun runWarmup(payload: JsonNode): String {
        val projectId = projectId(payload["projectIdentifier"])
        val devfile = payload["devfile"].asText()
        val ideType = ideTypes.first()
        // A warm-up here is stored as Pending, with no start, finish or snapshot. Nothing in this
        // stub ever runs it or moves it on. A real warm-up service executes the job and fills
        // these fields as it progresses.
        val exec = record("Rd_WarmupExec", "RdWarmupExecs:$projectId").put("projectId", projectId).put("repositoryName", payload["repositoryName"].asText())
            .put("branch", payload["branch"].asText()).put("revision", payload["revision"].asText()).put("devfilePath", devfile).put("status", "Pending")
            .put("ideBuild", latest(ideType["id"].asText(), json.objectNode().put("className", "LatestOfQuality").put("minimumQuality", "RELEASE"))?.get("build")?.asText() ?: "")
            .put("jobName", "Warm-up of $devfile").putNull("started").putNull("finished").putNull("snapshotId").putNull("temporaryId")
        exec.set<ObjectNode>("ideType", ideType)
        exec.set<ObjectNode>("trigger", json.objectNode().put("className", "Manual"))
        server.store.put(exec)
        warmupArenas[exec["id"].asText()] = exec["arenaId"].asText()
        return selector(exec)
    }

    private fun warmup(id: String): ObjectNode =
        warmupArenas[id]?.let { server.store.get(it, id) } ?: throw CallFailure("Warm-up $id not found")

    private fun listWarmups(payload: JsonNode): JsonNode {
        val projectId = projectId(payload["projectIdentifier"])
        val statuses = payload["statuses"]?.takeUnless { it.isNull }?.map { it.asText() }?.toSet()
        val execs = server.store.arena("RdWarmupExecs:$projectId") { arena -> arena.records.values.map { it.deepCopy() } }
            .filter { it["repositoryName"].asText() == payload["repositoryName"].asText() }
            .filter { payload["branch"]?.takeUnless { b -> b.isNull }?.asText()?.let { b -> it["branch"].asText() == b } ?: true }
            .filter { statuses == null || it["status"].asText() in statuses }
        return page(execs.map { json.textNode(selector(it)) }, payload["batchInfo"])
    }

    private fun createDevConfiguration(c: JsonNode): JsonNode {
        val projectId = projectId(c["projectIdentifier"])
        val ideType = ideTypes.firstOrNull { it["id"].asText() == c["ide"].asText() } ?: throw CallFailure("Unknown IDE type ${c["ide"].asText()}")
        val instanceType = instanceTypes.firstOrNull { it["id"].asText() == c["instanceTypeId"].asText() } ?: throw CallFailure("Unknown instance type ${c["instanceTypeId"].asText()}")
        val connections = c["repoConnections"].map { rc ->
            val id = rc["externalRepoId"].asText()
            val connection = server.store.get("RdRepoConnections:$projectId", id) ?: throw CallFailure("Repository connection $id not found")
            json.objectNode().put("connection", selector(connection)).put("defaultBranch", rc["defaultBranch"]?.takeUnless { it.isNull }?.asText())
        }
        val record = record("RdDevConfiguration", "RdDevConfigurations:$projectId").put("name", c["name"].asText()).put("projectId", projectId)
            .put("instanceTypeName", instanceType["name"].asText())
        record.set<ObjectNode>("repoConnections", json.arrayNode().addAll(connections))
        record.set<ObjectNode>("devContainer", c["devContainer"])
        record.set<ObjectNode>("ide", ideType)
        record.set<ObjectNode>("ideVersion", c["ideVersion"] ?: NullNode.instance)
        server.store.put(record)
        devConfigArenas[record["id"].asText()] = record["arenaId"].asText()
        return json.textNode(selector(record))
    }

    // ---- user parameters and secrets (personal arenas)

    private fun createParameter(arenaId: String, key: String, fill: (ObjectNode) -> Unit): JsonNode {
        if (server.store.arena(arenaId) { arena -> arena.records.values.any { it["key"].asText() == key && !it["archived"].asBoolean() } }) {
            throw CallFailure("Parameter $key already exists")
        }
        val record = record(if (arenaId == "UserDevEnvPlainParameters") "UserDevEnvPlainParameterRecord" else "UserDevEnvSecretParameterRecord", arenaId).put("key", key)
        fill(record)
        server.store.put(record)
        return json.textNode(record["id"].asText())
    }

    private fun updateParameter(arenaId: String, id: String, fill: (ObjectNode) -> Unit): JsonNode {
        val record = server.store.get(arenaId, id) ?: throw CallFailure("Parameter $id not found")
        fill(record)
        server.store.put(record)
        return done()
    }

    private fun deleteParameter(arenaId: String, id: String): JsonNode {
        server.store.get(arenaId, id) ?: throw CallFailure("Parameter $id not found")
        server.store.delete(arenaId, id)
        return done()
    }

    /**
     * The value of a secret as the server keeps it; null when there is no such secret.
     */
    fun secret(id: String): ByteArray? = secrets[id]

    private fun decode(base64: String): ByteArray =
        try { Base64.getDecoder().decode(base64) } catch (e: IllegalArgumentException) { throw CallFailure("Secret value is not Base64") }

    // ---- shared indexes

    private fun indexUrl(projectId: String, name: String) = "${server.url}/shared-indexes/$projectId/$name"

    private fun sharedIndexes(projectId: String, repo: String?): JsonNode {
        val entries = indexes[projectId]?.filter { repo == null || it["repoPath"].asText() == repo }.orEmpty()
        return json.objectNode().set<ObjectNode>("projects", json.arrayNode().addAll(entries))
    }

    // ---- common

    /**
     * The answer of a call that returns nothing: an empty object (every answer has a payload).
     */
    private fun done(): JsonNode = json.objectNode()

    /**
     * A project named by a ProjectIdentifier / ProjectKey: its id, whether it is named by key or by id (its key when no project has it).
     */
    private fun projectId(identifier: JsonNode?): String = ProjectsStub.idOf(server, identifier)

    private fun record(className: String, arenaId: String): ObjectNode =
        json.objectNode().put("className", className).put("id", "${className.lowercase()}-${ids.incrementAndGet()}").put("arenaId", arenaId).put("archived", false)

    private fun selector(record: JsonNode) = "${record["arenaId"].asText()}/${record["id"].asText()}"

    private fun batch(items: List<JsonNode>, total: Int): ObjectNode =
        json.objectNode().put("totalCount", total).putNull("next").set<ObjectNode>("data", json.arrayNode().addAll(items)) as ObjectNode

    /**
     * The page [batchInfo] asks for ({offset, batchSize}, offset a number as text); next is null on the last page.
     */
    private fun page(items: List<JsonNode>, batchInfo: JsonNode?): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val end = minOf(items.size, offset + size.coerceAtLeast(0))
        val result = batch(items.subList(minOf(offset, items.size), end), items.size)
        if (end < items.size) result.put("next", end.toString())
        return result
    }

    companion object {
        private val RUNNING = setOf("Initializing", "Activating", "Active", "Unhealthy", "Restarting", "Created")
        private val QUALITIES = listOf("EAP", "RC", "RELEASE")

        fun ideType(server: TeamServer, id: String, name: String, toolboxId: String): ObjectNode = server.json.objectNode().put("id", id).put("toolboxId", toolboxId)
            .put("description", name).put("defaultWarmupProfile", "default").also {
                it.set<ObjectNode>("names", server.json.objectNode().put("backendFullName", name).put("backendShortName", name)
                    .put("clientFullName", "JetBrains Client").put("clientShortName", "JBC").put("usesSeparateClientProduct", true))
            }

        fun instanceType(server: TeamServer, id: String, name: String, vcpus: Int, memMb: Int, volumeGb: Int): ObjectNode =
            server.json.objectNode().put("id", id).put("name", name).put("vcpus", vcpus).put("memMb", memMb).put("volumeGb", volumeGb).put("enabled", true)

        fun ideVersion(server: TeamServer, ideTypeId: String, version: String, build: String, quality: String): ObjectNode =
            server.json.objectNode().put("ideTypeId", ideTypeId).put("version", version).put("build", build).put("quality", quality)
    }
}

/**
 * Starts the server with the dev-environment services: `DevEnvironmentsStub <port> <token>`; runs until killed.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8084
    val token = args.getOrNull(1) ?: error("usage: DevEnvironmentsStub <port> <token>")
    val server = TeamServer(port, token).start()
    DevEnvironmentsStub(server).register()
    println("Team server stand-in with dev environments listening on ${server.url}")
    Thread.currentThread().join()
}
