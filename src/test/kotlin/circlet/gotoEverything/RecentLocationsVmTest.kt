/*
 * Feeds the workspace's recentLocations eleven repository locations, one context item without
 * serializable details, and a repeat. It then checks the kept list, isRecent, and what a new
 * RecentLocationsVm reads from the client. Each update is followed by a wait until the list
 * reflects it.
 */
package circlet.gotoEverything

import circlet.client.api.ProjectKey
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.review.ReviewScreenTestBase
import circlet.code.vm.GotoRepository
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals

// The workspace's search keeps the go-to locations the user opened in the client's storage.
class RecentLocationsVmTest : ReviewScreenTestBase() {
    /**
     * Builds a go-to repository item keyed repo/ACME/r<i>, with details naming project ACME and
     * repository r<i>.
     */
    private fun repo(i: Int) = GotoRepository("repo/ACME/r$i", GoToEverythingItemRepositoryDetails(ProjectKey("ACME"), "r$i"))

    /**
     * Polls the condition every 20 ms and fails once 15 seconds have passed.
     */
    private suspend fun until(condition: suspend () -> Boolean) = withTimeout(15_000) { while (!condition()) delay(20) }

    @Test
    fun `the ten newest locations are kept once each, newest first, and read back by the next start`() = onUi {
        val ws = signIn()
        val recent = ws.search.recentLocations
        // Eleven updates with rising times push r1 out of a list capped at ten.
        for (i in 1..11) {
            recent.update(repo(i), i.toLong())
            until { recent.get().firstOrNull()?.key == "repo/ACME/r$i" }
        }
        // a location without serializable details is not kept
        recent.update(GotoItemContextDetails(GotoContextPresentation.projectContext(ProjectKey("ACME"), "Acme", null)), 20)
        // opened again: first, and still once
        recent.update(repo(5), 21)
        until { recent.get().first().key == "repo/ACME/r5" }
        // Trace: after r1 to r11 the list is r11 down to r2. Reopening r5 at time 21 moves it to
        // the front, leaves the rest in order, and does not bring r1 back.
        val expected = listOf(5, 11, 10, 9, 8, 7, 6, 4, 3, 2).map { "repo/ACME/r$it" }
        assertEquals(expected, recent.get().map { it.key })
        // r1 is not recent because it was dropped, while r2 still is.
        assertEquals(listOf(false, true), listOf(1, 2).map { recent.isRecent(GotoItem("repo/ACME/r$it", 0, "r$it", repo(it))) })

        // A fresh RecentLocationsVm on the same client must come to read the same ten keys, and
        // r5's repository details survive the round trip.
        until { RecentLocationsVm(ws.client).get().map { it.key } == expected }
        assertEquals(GoToEverythingItemRepositoryDetails(ProjectKey("ACME"), "r5"), RecentLocationsVm(ws.client).get().first().details)
    }
}
