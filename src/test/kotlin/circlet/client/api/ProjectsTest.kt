/*
 * Tests project creation, team membership and listing through the stubbed API. It then checks the
 * refusals for duplicate or malformed keys, unknown projects and repeated membership. Projects are
 * addressed by ProjectKey on creation and by ProjectIdentifier.Key on team calls. A profile must
 * exist before it can be added to a team.
 */
package circlet.client.api

import circlet.client.api.impl.projectTeam
import circlet.client.api.impl.projects
import circlet.client.api.impl.profiles
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.batch.BatchInfo

class ProjectsTest {
    @Test
    fun `a project is created, gains a member and is listed`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val projects = stubs.api.projects()
            val project = projects.createProject(ProjectKey("ACME"), "Acme rockets", "Rockets")!!.resolve()
            // A second project exists so that the filtered listing below has something to exclude.
            projects.createProject(ProjectKey("DOCS"), "Documentation")
            assertEquals(ProjectKey("ACME"), project.key)

            stubs.api.profiles().createProfile("jdoe", "John", "Doe")
            // With a null role argument, the member is added with the Member role.
            val member = stubs.api.projectTeam().addMember(ProjectIdentifier.Key("ACME"), ProfileIdentifier.Username("jdoe"), null).resolve()
            assertEquals(ProjectTeamRole.Member, member.role)
            assertEquals("jdoe", member.member.resolve().username)

            // The lower-case filter still finds the project, so the match ignores case.
            val listed = projects.projectsBatch(BatchInfo(null, 10), "acme")!!
            assertEquals(listOf("Acme rockets"), listed.data.map { it.resolve().name })
            // findMembers returns profile refs for the team, in batches of the given size.
            val members = stubs.api.projectTeam().findMembers(ProjectIdentifier.Key("ACME"), BatchInfo(null, 10), null)
            assertEquals(listOf("jdoe"), members.data.map { it.resolve().username })
        }
    }

    @Test
    fun `taken or malformed keys, unknown projects and second memberships are refused`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val projects = stubs.api.projects()
            projects.createProject(ProjectKey("ACME"), "Acme")
            assertTrue(assertFailsWith<RpcException> { projects.createProject(ProjectKey("ACME"), "Again") }.message!!.contains("already taken"))
            // A key containing lower-case letters and a space is refused.
            assertTrue(assertFailsWith<RpcException> { projects.createProject(ProjectKey("acme x"), "Bad") }.message!!.contains("must be upper-case"))
            val team = stubs.api.projectTeam()
            assertTrue(assertFailsWith<RpcException> { team.addMember(ProjectIdentifier.Key("NOPE"), ProfileIdentifier.Me, null) }.message!!.contains("not found"))
            // The current user joins once, so the next identical call is a duplicate.
            team.addMember(ProjectIdentifier.Key("ACME"), ProfileIdentifier.Me, null)
            assertTrue(assertFailsWith<RpcException> { team.addMember(ProjectIdentifier.Key("ACME"), ProfileIdentifier.Me, null) }.message!!.contains("already a member"))
        }
    }
}
