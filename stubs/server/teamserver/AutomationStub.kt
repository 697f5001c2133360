// Stand-in for the team server's Automation services (JobService, JobExecutionService, WorkerService, ComputePoolsService):
// jobs, their runs, workers and compute pools kept in memory; register it on a TeamServer with AutomationStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap

class AutomationStub(private val server: TeamServer) {
    private val json = server.json

    class DeclaredParameter(val name: String, val default: String?, val secret: Boolean = false)

    class Job(val id: String, val projectKey: String, val repo: String, val name: String, val image: String, val parameters: List<DeclaredParameter>)

    class Execution(val id: String, val number: Long, val job: Job, val branch: String, val commit: String, val triggeredTime: Long, val parameters: Map<String, String>) {
        @Volatile var status = "RUNNING"
        val startedTime: Long = triggeredTime
        @Volatile var finishedTime: Long? = null
        @Volatile var exitCode: Int? = null
    }

    private val jobs = ConcurrentHashMap<String, Job>()
    private val executions = ConcurrentHashMap<String, Execution>()
    private val workers = ConcurrentHashMap<String, Pair<String, List<String>>>()
    private val pools = ConcurrentHashMap<String, ObjectNode>()
    private val poolFollowers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    // flux id -> job ids whose run changes it follows
    private val followers = ConcurrentHashMap<String, Set<String>>()
    // flux id -> run whose steps it follows
    private val stepFollowers = ConcurrentHashMap<String, String>()
    private var lastId = 0L

    @Synchronized
    private fun nextId(): String = (++lastId).toString()

    /**
     * Declares a job of [projectKey]'s repository [repo] (what the repository's automation script would); returns its id.
     */
    fun addJob(projectKey: String, repo: String, name: String, image: String, parameters: List<DeclaredParameter> = emptyList()): String {
        val job = Job("job-" + nextId(), projectKey, repo, name, image, parameters)
        jobs[job.id] = job
        return job.id
    }

    /**
     * Ends a running run as its worker would: exit code 0 finishes it, any other fails it.
     */
    fun finish(executionId: String, exitCode: Int) {
        val execution = executions[executionId] ?: throw CallFailure("No job run $executionId")
        end(execution, if (exitCode == 0) "FINISHED" else "FAILED", exitCode)
    }

    fun register() {
        synchronized(registered) { registered[server] = this }
        val s = server.services
        s["JobService/listJobs2"] = { call -> array(projectJobs(call.payload).filter { it.repo == call.payload["repositoryName"].asText() }.map(::job)) }
        s["JobService/getDeclaredJobParameters"] = { call -> array(jobByName(call.payload).parameters.map(::declared)) }
        s["JobService/start"] = { call ->
            val job = jobs[call.payload["jobId"].asText()]?.takeIf { it.projectKey == projectKey(call.payload) }
            if (job == null) launchError("No job ${call.payload["jobId"].asText()} in the project")
            else launch(job, call.payload["branch"]["branchName"].asText(), call.payload["parameters"])
        }
        s["flux/JobService/getLastExecutions"] = { call ->
            val ids = call.payload["jobIds"].map { it.asText() }
            call.fluxId?.let { followers[it] = ids.toSet() }
            array(ids.mapNotNull { jobs[it] }.map { job ->
                json.objectNode().also { o ->
                    val last = executions.values.filter { it.job == job }.maxByOrNull { it.number }
                    o.set<ObjectNode>("job", job(job))
                    o.set<ObjectNode>("branch", json.objectNode().put("branchName", last?.branch ?: "main"))
                    last?.let { o.set<ObjectNode>("execution", execution(it)) }
                }
            })
        }
        s["JobExecutionService/executionsPaged"] = { call ->
            val jobId = call.payload["jobId"]?.asText()
            val runs = executions.values.filter { it.job.projectKey == projectKey(call.payload) && (jobId == null || it.job.id == jobId) }
                .sortedByDescending { it.number }
            batch(call.payload["batchInfo"], runs.map(::execution))
        }
        s["JobExecutionService/findExecutionDetails"] = { call -> details(run(call.payload["jobExecutionId"].asText())) }
        s["flux/JobExecutionService/executionStepsChannelV2"] = { call ->
            val run = run(call.payload["jobExecutionId"].asText())
            call.fluxId?.let { stepFollowers[it] = run.id }
            steps(run)
        }
        s["JobExecutionService/stop"] = { call ->
            val run = run(call.payload["id"].asText())
            if (run.finishedTime == null) end(run, "TERMINATED", null)
            json.objectNode()
        }
        s["JobExecutionService/rerun"] = { call ->
            val run = run(call.payload["jobExecutionId"].asText())
            launch(run.job, run.branch, null, run.parameters)
        }
        s["ComputePoolsService/createCustomPool"] = { call ->
            val form = call.payload["form"]
            val name = form["name"].asText()
            if (pools.values.any { it["name"].asText() == name }) throw CallFailure("Compute pool $name already exists")
            val id = "pool-" + nextId()
            pools[id] = json.objectNode().put("id", id).also { it.set<ObjectNode>("key", json.objectNode().put("value", name.lowercase().replace(' ', '-'))) }
                .put("name", name).put("description", form["description"]?.asText()).put("scope", form["scope"].asText())
                .also { it.set<ArrayNode>("projects", json.arrayNode()) }
                .put("connectedByDefault", false).put("defaultPriority", 0).put("system", false).put("readOnly", false)
            poolFollowers.forEach { server.push(it, poolList()) }
            json.objectNode().put("className", "Id").put("id", id)
        }
        s["flux/ComputePoolsService/findAll"] = { call ->
            call.fluxId?.let { poolFollowers.add(it) }
            poolList()
        }
        s["WorkerService/config"] = { _ ->
            json.objectNode().put("dockerImage", "worker:latest").put("serverUrlForDockerInstallation", server.url)
                .also { it.set<ArrayNode>("extraHosts", json.arrayNode()); it.set<ArrayNode>("extraNetworks", json.arrayNode()) }
        }
        s["WorkerService/create"] = { call ->
            val name = call.payload["name"].asText()
            if (workers.values.any { it.first == name }) throw CallFailure("Worker $name already exists")
            val id = "worker-" + nextId()
            workers[id] = name to call.payload["tags"].map { it["name"].asText() }
            json.textNode(id)
        }
        s["WorkerService/getUniqueTags"] = { call ->
            val term = call.payload["term"]?.takeUnless { it.isNull }?.asText() ?: ""
            batch(call.payload["batchInfo"], workers.values.flatMap { it.second }.distinct().sorted().filter { it.contains(term, ignoreCase = true) }.map { json.textNode(it) })
        }
    }

    private fun poolList(): ArrayNode = array(pools.values.sortedBy { it["name"].asText() }.map { it.deepCopy() })

    private fun projectKey(payload: JsonNode): String {
        val project = payload["project"]
        return when (project["className"]?.asText()) {
            "Key" -> project["key"].asText()
            "Id" -> project["id"].asText()
            else -> throw CallFailure("No project given")
        }
    }

    private fun projectJobs(payload: JsonNode): List<Job> = projectKey(payload).let { key -> jobs.values.filter { it.projectKey == key }.sortedBy { it.name } }

    private fun jobByName(payload: JsonNode): Job =
        projectJobs(payload).firstOrNull { it.repo == payload["repoName"].asText() && it.name == payload["jobName"].asText() }
            ?: throw CallFailure("No job ${payload["jobName"].asText()} in ${payload["repoName"].asText()}")

    private fun run(id: String): Execution = executions[id] ?: throw CallFailure("No job run $id")

    private fun launch(job: Job, branch: String, given: JsonNode?, earlier: Map<String, String>? = null): ObjectNode {
        val values = earlier ?: given?.associate { it["name"].asText() to it["value"].asText() } ?: emptyMap()
        val missing = job.parameters.filter { it.default == null && it.name !in values }
        if (missing.isNotEmpty()) return launchError("No value for ${missing.joinToString { it.name }}")
        val number = (executions.values.filter { it.job == job }.maxOfOrNull { it.number } ?: 0) + 1
        // the branch's head as the git hosting stand-in on this server holds it (a repository it has not: "head-of-<branch>")
        val commit = RepositoriesStub.of(server)?.declared(job.projectKey, job.repo)?.first?.get(branch.removePrefix("refs/heads/")) ?: "head-of-$branch"
        val run = Execution("run-" + nextId(), number, job, branch, commit, System.currentTimeMillis(), values)
        executions[run.id] = run
        changed(run)
        return json.objectNode().put("className", "Success").put("executionId", run.id)
    }

    private fun launchError(message: String): ObjectNode = json.objectNode().put("className", "Error").put("message", message)

    private fun end(run: Execution, status: String, exitCode: Int?) {
        run.status = status
        run.exitCode = exitCode
        run.finishedTime = System.currentTimeMillis()
        changed(run)
    }

    /**
     * Tells the clients following the run's job and its steps.
     */
    private fun changed(run: Execution) {
        val event = json.objectNode().also { it.set<ObjectNode>("execution", execution(run)) }
        followers.filterValues { run.job.id in it }.keys.forEach { server.push(it, event) }
        stepFollowers.filterValues { it == run.id }.keys.forEach { server.push(it, steps(run)) }
    }

    private fun batch(batchInfo: JsonNode?, items: List<JsonNode>): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val page = items.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", items.size).also { it.set<ArrayNode>("data", array(page)) }
    }

    private fun array(items: List<JsonNode>): ArrayNode = json.arrayNode().also { a -> items.forEach { a.add(it) } }

    private fun repository(name: String): ObjectNode = json.objectNode().put("name", name).put("isDeleted", false)

    private fun job(job: Job): ObjectNode = json.objectNode().put("id", job.id).put("name", job.name).put("repoName", job.repo)
        .also { it.set<ObjectNode>("repository", repository(job.repo)) }.put("archive", false)

    private fun declared(p: DeclaredParameter): ObjectNode = json.objectNode()
        .put("className", if (p.secret) "SecretDeclaredParameterDTO" else "TextDeclaredParameterDTO")
        .put("name", p.name).put("allowCustomRunOverride", true)
        .also { o -> p.default?.let { o.put("value", it) } }
        .also { if (p.secret) it.put("requiresValue", p.default == null) else it.put("multiline", false) }

    private fun execution(run: Execution): ObjectNode = json.objectNode().put("executionId", run.id).put("executionNumber", run.number)
        .put("jobId", run.job.id).put("jobName", run.job.name).put("projectId", run.job.projectKey).put("branch", run.branch)
        .put("status", run.status).put("triggeredTime", run.triggeredTime).put("startedTime", run.startedTime)
        .also { o -> run.finishedTime?.let { o.put("finishedTime", it) } }
        .put("changesCount", 0).also { it.set<ArrayNode>("failureConditions", json.arrayNode()) }

    private fun details(run: Execution): ObjectNode = execution(run).also { o ->
        val commit = run.commit
        o.set<ArrayNode>("repositories", array(listOf(json.objectNode().put("isDefaultRepository", true).put("name", run.job.repo)
            .also { it.set<ObjectNode>("repository", repository(run.job.repo)) }.put("branch", run.branch).put("commit", commit)
            .put("changesFromExclude", "").put("changesCount", 0))))
        o.set<ArrayNode>("usedWorkers", json.arrayNode())
        o.put("repository", run.job.repo).put("isRepositoryDeleted", false).put("commit", commit).put("changesFromExclude", "")
        o.set<ObjectNode>("triggerInfo", json.objectNode().put("className", "ManualTriggerDTO").put("triggerTime", run.triggeredTime)
            .also { it.set<ObjectNode>("commitDetails", json.objectNode().put("repoName", run.job.repo)
                .also { d -> d.set<ObjectNode>("repository", repository(run.job.repo)) }.put("branch", run.branch).put("commit", commit)) })
        o.set<ArrayNode>("permissionsGranted", json.arrayNode())
    }

    /**
     * A run has one container step, running the job's image, in the run's state.
     */
    private fun steps(run: Execution): ArrayNode {
        val exit = run.exitCode?.let { json.objectNode().put("className", "Available").put("exitCode", it) }
            ?: json.objectNode().put("className", "NotAvailable").put("state", run.status.lowercase())
        val step = json.objectNode().put("className", "Container").put("id", run.id + "-step").put("displayName", run.job.name)
            .put("status", run.status).put("startTime", run.startedTime).also { o -> run.finishedTime?.let { o.put("finishTime", it) } }
            .also { it.set<ObjectNode>("finishState", json.objectNode().also { f -> f.set<ObjectNode>("exitCode", exit) }) }
            .put("image", run.job.image).also { it.set<ArrayNode>("services", json.arrayNode()); it.set<ArrayNode>("actions", json.arrayNode()) }
        return array(listOf(step))
    }

    companion object {
        // the stand-in registered on each server (the team server's start registers one)
        private val registered = java.util.WeakHashMap<TeamServer, AutomationStub>()

        fun of(server: TeamServer): AutomationStub? = synchronized(registered) { registered[server] }
    }
}
