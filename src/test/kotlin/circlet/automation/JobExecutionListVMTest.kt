/*
 * Creates a project with two jobs on AutomationStub. It runs build twice on main and test once on
 * another branch, then asks jobExecutionListVM about one commit. Without execution ids, the list
 * holds each job that ran on that commit with its newest execution, so only build appears, with
 * the second run. Given ids, it lists just those executions. After finish(first, 1), the first run
 * reads back as FAILED.
 */
package circlet.automation

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.pipelines.api.impl.jobService
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import runtime.reactive.awaitValue
import teamserver.AutomationStub
import teamserver.ProjectsStub

/**
 * jobExecutionListVM as the review screens ask for it, from the signed-in
 * Workspace, through the automation's list registered for the point.
 */
class JobExecutionListVMTest {
    @Test
    fun `the commit's jobs are listed with their latest execution, or only the executions asked for`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            val automation = AutomationStub(s.server).also { it.register() }
            val build = automation.addJob("ACME", "rockets", "build", "gradle:8")
            val test = automation.addJob("ACME", "rockets", "test", "gradle:8")
            val ws = s.signIn()
            ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")
            val project = ws.client.api.projects().completeProject(ProjectIdentifier.Key("ACME"))!!
            val jobs = ws.client.api.jobService()
            // start returns a LaunchResult, and the cast to Success throws ClassCastException,
            // failing the test, if a launch is refused.
            fun LaunchResult.id() = (this as LaunchResult.Success).executionId
            val first = jobs.start(ProjectIdentifier.Key("ACME"), build, Branch("main"), emptyList()).id()
            automation.finish(first, 1)
            val second = jobs.start(ProjectIdentifier.Key("ACME"), build, Branch("main"), emptyList()).id()
            jobs.start(ProjectIdentifier.Key("ACME"), test, Branch("other"), emptyList())

            // the stand-in runs a branch's head commit, "head-of-<branch>"
            val all = assertNotNull(jobExecutionListVM(ws.lifetime, ws.client, ws.permissions, project, "rockets", "head-of-main"))
            // items stays null while loading, so the test waits for a list and then unwraps it.
            val items = all.items.awaitValue(timeoutMillis = 15_000) { it != null }!!
            // test ran on branch other and so is absent for head-of-main. build shows second, its
            // newer run, not first.
            assertEquals(listOf("build" to second), items.map { it.jobName to it.execution?.id })
            val some = assertNotNull(jobExecutionListVM(ws.lifetime, ws.client, ws.permissions, project, "rockets", "head-of-main", executionIds = listOf(first)))
            assertEquals(listOf(ExecutionStatus.FAILED), some.items.awaitValue(timeoutMillis = 15_000) { it != null }!!.map { it.execution?.status })
        }
    }
}
