/*
 * Covers three shared helpers: Mention, which reads and writes the @{id,name,kind} markup, the
 * right hierarchy with its target and type lookups, and convertOldNavigationItems, which maps old
 * navigation settings onto toolbar items. Each test calls the helpers directly with literal input
 * and shares no state with the others.
 */
package circlet.common

import circlet.common.navigation.AppToolbarItemTypeCommon
import circlet.common.navigation.MainToolbarTool
import circlet.common.navigation.convertOldNavigationItems
import circlet.common.permissions.OrgMember
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.Right
import circlet.common.permissions.RightType
import circlet.common.permissions.ViewCodeReview
import circlet.common.permissions.ViewProject
import circlet.common.permissions.commonProjectRights
import circlet.common.permissions.sharableGuestRightCodes
import circlet.common.permissions.target
import circlet.common.permissions.toKClass
import circlet.common.permissions.toType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class CommonTest {
    @Test
    fun `mention markup is read and shown as plain text`() {
        // Kinds p, t and m feed the profile, team and predefined lists. The mention of kind z is
        // left as written by plain and counted in none of the lists.
        val text = "Hi @{7,Ann,p} and @{3,Backend,t}, @{here,here,m}! @{9,Old,z}"
        assertEquals("Hi Ann and Backend, here! @{9,Old,z}", Mention.plain(text))
        val found = Mention.mentions(text)
        assertEquals(listOf("7"), found.profiles)
        assertEquals(listOf("3"), found.teams)
        assertEquals(listOf("here"), found.predefined)
        // With a fourth argument, serverView writes markup with four comma-separated fields.
        assertEquals("@{7,Ann,p,x}", Mention.serverView("7", "Ann", "p", "x"))
        // plainWithRanges gives each shown name's range in the plain text: "to " is 3 characters,
        // so "Ann" spans 3 until 6.
        val (plain, ranges) = Mention.plainWithRanges("to @{7,Ann,p} now")
        assertEquals("to Ann now", plain)
        assertEquals(listOf(3 until 6), ranges)
        assertFalse(Mention.has("no mentions"))
    }

    @Test
    fun `rights belong to their kind and their codes are unique`() {
        assertEquals("Projects", ViewProject.target())
        assertEquals("Global", OrgMember.target())
        assertEquals(RightType.Project, ProjectRight::class.toType())
        assertEquals(ProjectRight::class, RightType.Project.toKClass())
        assertTrue(commonProjectRights.all { it is ProjectRight })
        // Uniqueness check: mapping the codes into a set must not shrink the list.
        val codes = commonProjectRights.map(Right::uniqueCode)
        assertEquals(codes.size, codes.toSet().size)
        assertTrue(ViewCodeReview in commonProjectRights)
        // The sharable guest rights are pinned to exactly 11 codes.
        assertEquals(11, sharableGuestRightCodes.size)
    }

    @Test
    fun `old navigation settings become toolbar items within the limit`() {
        // No enabled-items set, four enabled projects in insertion order and one enabled
        // extension; every permission is granted except Superadmin.
        val items = convertOldNavigationItems(
            enabledNavigationItems = null,
            navbarProjectsToEnabled = linkedMapOf("p1" to true, "p2" to true, "p3" to true, "p4" to true),
            extensionsToEnabled = mapOf("ext" to true),
            dismissedProjectPlaceholder = false,
            hasPermission = { it != circlet.common.permissions.Superadmin }
        )
        // The result pairs each toolbar item with its enabled flag; only the enabled items are
        // kept.
        val enabled = items.filter { it.second }.map { it.first }
        // Five enabled items: three of the four projects and the two tools, CHATS and TEAMS. The
        // extension is not among them.
        assertEquals(5, enabled.size)
        assertEquals(3, enabled.filterIsInstance<AppToolbarItemTypeCommon.Project>().size)
        assertEquals(listOf(MainToolbarTool.CHATS, MainToolbarTool.TEAMS), enabled.filterIsInstance<AppToolbarItemTypeCommon.Tool>().map { it.tool })
        assertFalse(AppToolbarItemTypeCommon.ExtensionApp("ext") in enabled)
    }

    @Test
    fun `many projects and exactly two tools stay within the toolbar limit`() {
        // Six enabled projects with exactly two enabled tools still yield only three projects, so
        // the enabled items total five.
        val items = convertOldNavigationItems(
            enabledNavigationItems = setOf(platform.common.MainNavigationItem.CHATS, platform.common.MainNavigationItem.TEAMS),
            navbarProjectsToEnabled = (1..6).associate { "p$it" to true },
            extensionsToEnabled = emptyMap(),
            dismissedProjectPlaceholder = false,
            hasPermission = { true }
        )
        val enabled = items.filter { it.second }.map { it.first }
        assertEquals(3, enabled.filterIsInstance<AppToolbarItemTypeCommon.Project>().size)
        assertEquals(2, enabled.filterIsInstance<AppToolbarItemTypeCommon.Tool>().size)
    }
}
