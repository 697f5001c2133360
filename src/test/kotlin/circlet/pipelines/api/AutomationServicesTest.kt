/*
 * Runs a TeamServer with an AutomationStub and declares one build job in the ACME project's app
 * repository. withClient connects a client, waits for it to report Connected and then runs a test
 * body, each step within 15 s, all under runBlocking. The tests go through the job, job execution,
 * worker and compute pool services. Their subscriptions return an initial snapshot plus a channel,
 * from which the tests receive the next update after each server-side change.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.impl.computePoolsService
import circlet.pipelines.api.impl.jobExecutionService
import circlet.pipelines.api.impl.jobService
import circlet.pipelines.api.impl.workerService
import circlet.pipelines.common.api.ComputePoolScope
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.common.api.WorkerScope
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import example.createClient
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertIs
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.reactive.awaitValue
import teamserver.AutomationStub
import teamserver.TeamServer

class AutomationServicesTest {
    private val server = TeamServer(0, "token").start()
    /**
     * The stub is registered on the server and kept so tests can add jobs and finish runs.
     */
    private val automation = AutomationStub(server).also { it.register() }
    private val lifetime = LifetimeSource()
    private val project = ProjectIdentifier.Key("ACME")
    /**
     * TARGET has no default, so it is required, while TOKEN is secret with a default value. The
     * refusal test below depends on this.
     */
    private val buildJob = automation.addJob("ACME", "app", "build", "gradle:8",
        listOf(AutomationStub.DeclaredParameter("TARGET", null), AutomationStub.DeclaredParameter("TOKEN", "t", secret = true)))

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    /**
     * Both waits are bounded, so a client that never connects or a body that hangs fails the test
     * instead of blocking it.
     */
    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking {
        val client = createClient(lifetime, server.url, "token")
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(15_000) { body(client) }
    }

    /**
     * Starts the build job on main with TARGET set to prod; the cast fails the test if the launch
     * is refused, and the new execution's id is returned.
     */
    private suspend fun KCircletClient.startBuild(): String =
        (api.jobService().start(project, buildJob, Branch("main"), listOf(JobParameter("TARGET", "prod"))) as LaunchResult.Success).executionId

    @Test
    fun `jobs of a repository are listed, started and followed`() = withClient { client ->
        val jobs = client.api.jobService()
        // A job in another repository, which the app listing below must leave out.
        automation.addJob("ACME", "docs", "publish", "node:20")

        assertEquals(listOf("build"), jobs.listJobs2(project, "app", null).map { it.name })
        assertEquals(listOf("TARGET", "TOKEN"), jobs.getDeclaredJobParameters(project, "app", "build", "main").map { it.name })

        val last = jobs.getLastExecutions(lifetime, project, listOf(buildJob))
        // Before any run, the snapshot holds one entry for the job with no execution.
        assertEquals(null, last.initial.single().execution)
        val runId = client.startBuild()
        assertEquals(ExecutionStatus.RUNNING, last.channel.receive().execution.status)
        // Finishing with exit code 0 pushes the FINISHED status as the next update.
        automation.finish(runId, 0)
        assertEquals(ExecutionStatus.FINISHED, last.channel.receive().execution.status)
    }

    @Test
    fun `a start without a value for a required parameter is refused`() = withClient { client ->
        val result = client.api.jobService().start(project, buildJob, Branch("main"), emptyList())
        assertEquals("No value for TARGET", (result as LaunchResult.Error).message)
    }

    @Test
    fun `job runs are listed, detailed, followed by step, stopped and rerun`() = withClient { client ->
        val runs = client.api.jobExecutionService()
        val runId = client.startBuild()

        // BatchInfo with no offset and a size of 10 asks for the first page of up to ten runs.
        assertEquals(listOf(runId), runs.executionsPaged(BatchInfo(null, 10), project, buildJob).data.map { it.executionId })
        val details = runs.findExecutionDetails(runId)
        assertEquals("app", details.repository)
        assertIs<ManualTriggerDTO>(details.triggerInfo)

        val steps = runs.executionStepsChannelV2(lifetime, runId)
        assertEquals(ExecutionStatus.RUNNING, steps.initial.single().status)
        runs.stop(runId)
        // Stopping the run pushes the step list again, now with its single step terminated.
        assertEquals(ExecutionStatus.TERMINATED, steps.channel.receive().single().status)

        val rerun = runs.rerun(runId) as LaunchResult.Success
        // A rerun is a new execution of the same job, numbered 2 after the first.
        assertEquals(2, runs.findExecutionDetails(rerun.executionId).executionNumber)
        assertFails { runs.findExecutionDetails("run-unknown") }
    }

    @Test
    fun `workers are created with tags and their tags are looked up`() = withClient { client ->
        val workers = client.api.workerService()
        workers.create("w1", WorkerScope.Organization, emptyList(), listOf(WorkerTagDTO("linux"), WorkerTagDTO("docker")), null)
        workers.create("w2", WorkerScope.Organization, emptyList(), listOf(WorkerTagDTO("linux")), null)

        // linux is on both workers but is listed once for the prefix li.
        assertEquals(listOf("linux"), workers.getUniqueTags(BatchInfo(null, 10), "li").data)
        assertEquals(server.url, workers.config().serverUrlForDockerInstallation)
        // A second worker with an existing name is refused.
        assertFails { workers.create("w1", WorkerScope.Organization, emptyList(), emptyList(), null) }
    }

    @Test
    fun `compute pools are created and followed`() = withClient { client ->
        val pools = client.api.computePoolsService()
        val all = pools.findAll(lifetime)
        // No pools exist yet; the channel then receives the whole list after each change.
        assertEquals(emptyList(), all.initial)

        val id = pools.createCustomPool(ComputePoolFormDTO("Big Machines", ComputePoolScope.Organization, null, "for builds"))

        val listed = all.channel.receive().single()
        assertEquals((id as ComputePoolIdentifier.Id).id, listed.id)
        // The key is derived from the name: Big Machines becomes big-machines.
        assertEquals("big-machines", listed.key.value)
        assertEquals(ComputePoolScope.Organization, listed.scope)
        // A pool whose name is taken is refused even under another scope.
        assertFails { pools.createCustomPool(ComputePoolFormDTO("Big Machines", ComputePoolScope.Project, emptyList(), null)) }
    }
}
