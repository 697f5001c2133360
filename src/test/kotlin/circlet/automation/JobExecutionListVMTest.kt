package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.projects
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property
import teamserver.ProjectsStub

/**
 * Job 14 of issue 8 (job executions of a commit): jobExecutionListVM as the review screens ask for it, from the signed-in
 * Workspace; the list itself comes from the automation module that registers for the point (none in this tree), so the test
 * registers one as such a module would.
 */
class JobExecutionListVMTest {
    private class Asked(val project: String, val repository: String, val commit: String, val executions: List<String>?, val review: Int?) : JobExecutionListVM {
        override val items: Property<List<JobExecutionListItem>?> = property(null)
    }

    private val provider = { _: Lifetimed, _: KCircletClient, _: PermissionsVm, project: Property<PR_ProjectComplete>, repository: Property<String>,
                             commit: Property<String>, executions: Property<List<String>?>, review: Property<Int?> ->
        Asked(project.value.project.name, repository.value, commit.value, executions.value, review.value)
    }

    @Test
    fun `the list comes from the first registered module with the commit asked for, and none without a module`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            val ws = s.signIn()
            ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")
            val project = ws.client.api.projects().completeProject(ProjectIdentifier.Key("ACME"))!!

            assertNull(jobExecutionListVM(ws.lifetime, ws.client, ws.permissions, project, "rockets", "abc123"))

            JobExecutionListModelEP.register(provider)
            JobExecutionListModelEP.register { _, _, _, _, _, _, _, _ -> error("only the first module is asked") }
            val all = jobExecutionListVM(ws.lifetime, ws.client, ws.permissions, project, "rockets", "abc123", codeReviewNumber = 7) as Asked
            assertEquals(listOf("Acme", "rockets", "abc123"), listOf(all.project, all.repository, all.commit))
            assertNull(all.executions)
            assertEquals(7, all.review)
            val some = jobExecutionListVM(ws.lifetime, ws.client, ws.permissions, project, "rockets", "abc123", executionIds = listOf("run-1")) as Asked
            assertEquals(listOf("run-1"), some.executions)
            assertNull(some.review)
        }
    }
}
