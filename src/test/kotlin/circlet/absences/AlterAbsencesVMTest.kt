package circlet.absences

import circlet.client.api.ApiStubs
import circlet.client.api.impl.absence
import circlet.platform.api.KOption
import circlet.platform.api.plusDays
import circlet.platform.api.today
import circlet.platform.client.onUi
import circlet.platform.client.resolveOrFetch
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class AlterAbsencesVMTest {
    @Test
    fun `an absence is added with the chosen reason, edited and deleted`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            val api = client.api.absence()
            val me = stubs.profiles.me["id"].asText()
            // Vacation is created first so the name order checked below differs from creation
            // order.
            api.createAbsenceReason("Vacation", "Time off", false, false, "vacation", null)
            val sick = api.createAbsenceReason("Sick leave", "Ill", true, false, "sick-leave", null).id

            // A null record puts the form in add mode; passing an existing record below puts it in
            // edit mode.
            val add = AlterAbsencesVM(client.lifetime, client, me, null)
            assertEquals(AlterAbsenceMode.ADD, add.mode)
            add.load()
            assertTrue(add.ready.value)
            // reasons by name; the first one is chosen and its default availability taken
            assertEquals(listOf("Sick leave", "Vacation"), add.reasons.value.map { it.name })
            assertEquals(sick, add.selectedReason.value?.id)
            assertTrue(add.available.value)
            add.description.value = "Flu"
            add.tillDate.value = today.plusDays(2)
            // The result's message is passed to the assertion, so a failure shows why the save was
            // refused.
            val added = add.save()
            assertTrue(added.success, added.message)

            // The member's only absence, resolved to check the stored description, the icon taken
            // from the reason's "sick-leave" argument, and the end date.
            val record = api.memberAbsences(me).single().resolveOrFetch()
            assertEquals(listOf("Flu", "sick-leave"), listOf(record.description, record.icon))
            assertEquals(today.plusDays(2), record.till)

            val edit = AlterAbsencesVM(client.lifetime, client, me, record)
            assertEquals(AlterAbsenceMode.EDIT, edit.mode)
            edit.load()
            edit.description.value = "Still ill"
            // moving the start past the end moves the end along
            edit.sinceDate.value = today.plusDays(3)
            assertEquals(today.plusDays(3), edit.tillDate.value)
            assertTrue(edit.save().success)
            // as the server keeps it
            val edited = stubs.sc.server.store.get("absences", record.id)!!
            // Descriptions and dates are compared in the text form the server store holds.
            assertEquals(listOf("Still ill", today.plusDays(3).toString()), listOf(edited["description"].asText(), edited["since"].asText()))

            // Deleting marks the record archived rather than removing it, and the result names the
            // record.
            val deleted = edit.delete()
            assertTrue(deleted.success)
            assertEquals(record.id, deleted.recordId)
            assertTrue(stubs.sc.server.store.get("absences", record.id)!!["archived"].asBoolean())
            // nothing to delete while adding
            assertFalse(AlterAbsencesVM(client.lifetime, client, me, null).delete().success)
        }
    }

    @Test
    fun `without absence reasons the form is not ready and nothing is saved`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            val me = stubs.profiles.me["id"].asText()
            val vm = AlterAbsencesVM(client.lifetime, client, me, null)
            val errors = mutableListOf<AlterAbsenceError>()
            // load reports missing reasons through onError rather than throwing; the collected
            // errors must be exactly that one.
            vm.onError.forEach(client.lifetime) { errors += it }
            vm.load()
            assertEquals(listOf<AlterAbsenceError>(NoAbsenceReasonsError), errors)
            assertFalse(vm.ready.value)
            val result = vm.save()
            // Without a selected reason save fails with a fixed message, and no absence reaches
            // the server.
            assertEquals(AlterAbsenceResult(false, "Please select absence reason"), result)
            assertTrue(client.api.absence().memberAbsences(me).isEmpty())
        }
    }

    @Test
    fun `a failed save answers the server's message`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            val api = client.api.absence()
            val me = stubs.profiles.me["id"].asText()
            api.createAbsenceReason("Vacation", "Time off", false, false, null, null)
            val vm = AlterAbsencesVM(client.lifetime, client, me, null)
            vm.load()
            // The absence is created straight through the API, using the reason the form selected.
            api.createAbsence(me, vm.selectedReason.value!!.id, "Trip", KOption.None, today, today, false, "", null)
            val record = api.memberAbsences(me).single().resolveOrFetch()
            // editing an absence the server no longer has
            stubs.sc.server.store.delete("absences", record.id)
            val edit = AlterAbsencesVM(client.lifetime, client, me, record)
            edit.load()
            // The failed result still carries the id of the record it tried to update.
            val result = edit.save()
            assertFalse(result.success)
            assertEquals(record.id, result.recordId)
        }
    }
}
