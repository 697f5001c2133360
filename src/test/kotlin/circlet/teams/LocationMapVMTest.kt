/*
 * Checks LocationMapVM on one office location where the current member has two location entries,
 * so there are two items and none of them is placed. withMap wires the profiles and team-directory
 * handlers, registers deserializers and arenas, and connects. It then builds the view model with
 * an image factory that maps a map's picture id to a fixed 800×600 image, and calls init before
 * running the body. The tests place, move, unmark and restore members, and delete and restore the
 * map itself. They rely on the undo lifetimes that deleteMark and deleteLocationMap return, which
 * end when a later change makes the undo moot.
 */
package circlet.teams

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.locationMapMemberPoints
import circlet.client.api.impl.registerArenas
import circlet.client.api.impl.teamDirectory
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import libraries.coroutines.extra.nested
import platform.common.IntPositionPx2d
import teamserver.ProfilesStub
import teamserver.TeamDirectoryStub

class LocationMapVMTest {
    /**
     * includeUnmarked decides whether members without a point on the map are listed as items at
     * all.
     */
    private suspend fun withMap(includeUnmarked: Boolean, body: suspend (LocationMapVM) -> Unit) = ServerAndClient().use { sc ->
        val profiles = ProfilesStub(sc.server).register()
        val directory = TeamDirectoryStub(sc.server).register()
        ApiClassesDeserializer(sc.client.registry).registerDeserializers()
        registerArenas(sc.client.registry.arenasRegistry)
        sc.connected()
        val office = directory.location("Office")
        val me = "people/" + profiles.me["id"].asText()
        // The same member is registered at the office twice, which yields two items; the first
        // test expects two unmarked ones.
        directory.memberLocation(me, office)
        directory.memberLocation(me, office)
        val td = sc.client.api.teamDirectory()
        val vm = LocationMapVM(
            td.locationById(office["id"].asText()), td, sc.client.api.locationMapMemberPoints(),
            { map -> LocationMapImage("/pictures/${map.pictureId}", 800, 600) }, includeUnmarked, sc.lifetime.nested()
        )
        // init loads the location's data and must run before the body reads any cell; the first
        // test calls it again to reload from the server.
        vm.init()
        body(vm)
    }

    @Test
    fun `members are placed on the location's map, moved, unmarked and put back`() = onUi {
        withMap(includeUnmarked = true) { vm ->
            assertEquals(2, vm.unmarkedItems.value.size)
            assertNull(vm.locationMap.value)
            // no plan yet: nobody can be placed
            assertFailsWith<IllegalStateException> { vm.alterItemLocation(vm.items.value.first(), IntPositionPx2d(1, 1)) }

            vm.alterLocationMap("picture-1")
            assertEquals("/pictures/picture-1", vm.locationMapImage.value?.url)
            val first = vm.items.value.first()
            vm.alterItemLocation(first, IntPositionPx2d(10, 20))
            // The placed item gets number 1 and the point (10, 20), and the unmarked count drops
            // from 2 to 1.
            assertEquals(listOf(Triple(1, 10, 20)), vm.markedItems.value.map { Triple(it.number, it.item.point.x, it.item.point.y) })
            assertEquals(1, vm.unmarkedItems.value.size)

            // moving keeps the point; a reload shows where the server has it
            val point = vm.markedItems.value.single().item.point.id
            // The point's id is the same after the move, so a move updates the existing point
            // rather than creating a new one.
            vm.alterItemLocation(vm.markedItems.value.single().item, IntPositionPx2d(30, 40))
            assertEquals(point, vm.markedItems.value.single().item.point.id)
            // init reloads from the server, which holds the same point id at (30, 40).
            vm.init()
            assertEquals(listOf(Triple(point, 30, 40)), vm.markedItems.value.map { Triple(it.item.point.id, it.item.point.x, it.item.point.y) })

            val marked = vm.markedItems.value.single().item
            // deleteMark returns a lifetime that stays alive while the unmarking can still be
            // undone; undoMarkDeletion brings back the same item id.
            val undo = vm.deleteMark(marked)
            assertTrue(vm.markedItems.value.isEmpty())
            vm.undoMarkDeletion(marked)
            assertEquals(listOf(marked.id), vm.markedItems.value.map { it.item.id })
            // placing the item again ends the chance to undo the earlier unmarking
            assertFalse(undo.isTerminated)
            vm.alterItemLocation(marked, IntPositionPx2d(5, 5))
            assertTrue(undo.isTerminated)
        }
    }

    @Test
    fun `a deleted map can be put back, a new map ends the pending undos`() = onUi {
        withMap(includeUnmarked = false) { vm ->
            vm.alterLocationMap("picture-1")
            // only members with a point are listed
            assertTrue(vm.items.value.isEmpty())
            val previous = vm.locationMap.value!!.id
            // Deleting the map clears both the map and its image, and returns the undo lifetime.
            val undo = vm.deleteLocationMap()
            assertNull(vm.locationMap.value)
            assertNull(vm.locationMapImage.value)
            // The map is restored by the id it had before deletion.
            vm.undoLocationMapDeletion(previous)
            assertEquals(previous, vm.locationMap.value?.id)
            vm.alterLocationMap("picture-2")
            // Setting a new map terminates the undo of the earlier deletion, and the image follows
            // the new picture id.
            assertTrue(undo.isTerminated)
            assertEquals("/pictures/picture-2", vm.locationMapImage.value?.url)
        }
    }
}
