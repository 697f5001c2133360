/*
 * Sets up poll p1 with the options pizza and sushi and one pizza vote by the member ann. It then
 * signs in and builds PollVM on the fetched poll record. newVariant and vote are launched
 * UNDISPATCHED so the vm's local change can be read before the call finishes. coroutineScope then
 * waits for the call, after which PollsStub shows what the server stored. Voter lists are awaited
 * at the end.
 */
package circlet.m2

import circlet.client.api.PollArena
import circlet.client.api.PollRecord
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.propertyFetch
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import runtime.reactive.awaitValue
import teamserver.PollsStub
import teamserver.ProfilesStub
import kotlin.test.Test
import kotlin.test.assertEquals

/** A poll of a message (PollVM) against the polls service of the stand-in. */
class PollVMTest {
    @Test
    fun `a new option and a vote show at once and reach the server`() = ChannelMessagesTestSupport().use { s -> onUi {
        val polls = PollsStub(s.server, s.profiles).register()
        // Puts ann's member profile into the server store under the people arena, for the vote
        // below.
        s.server.store.put(s.server.mapper.readTree(
            """{"className":"TD_MemberProfile","id":"ann","arenaId":"${ProfilesStub.PEOPLE}","archived":false,"username":"ann",
               "speaksEnglish":true,"notAMember":false,"name":{"firstName":"Ann","lastName":"Lee"},"languages":[]}"""
        ) as ObjectNode)
        polls.poll("p1", "Lunch?", listOf("pizza", "sushi"))
        polls.vote("p1", listOf(0), "ann")
        val ws = s.signIn()
        val me = ws.chatVm.channels.me
        val vm = PollVM(s.lifetime, ws.client, Ref<PollRecord>("p1", PollArena.prefix, ws.client.arena).propertyFetch(), me, ws.apiVersionsVm)
        // Starts from the server's state: one vote for pizza and none for sushi.
        assertEquals(listOf("pizza" to 1, "sushi" to 0), vm.itemPoll.value.votes.map { it.variantName to it.count })

        // the new option shows before the server has it
        coroutineScope {
            // UNDISPATCHED runs newVariant in place up to its first suspension, so the next line
            // sees the new option before the server answers.
            launch(start = CoroutineStart.UNDISPATCHED) { vm.newVariant("salad") }
            assertEquals(listOf("pizza", "sushi", "salad"), vm.itemPoll.value.votes.map { it.variantName })
        }
        // Leaving coroutineScope waited for newVariant, so the server now lists salad as well.
        assertEquals(listOf("pizza", "sushi", "salad"), polls.votes("p1").keys.toList())

        // my vote counts at once: one more voter, and no second vote in a single-choice poll
        coroutineScope {
            launch(start = CoroutineStart.UNDISPATCHED) { vm.vote(listOf(2)) }
            val item = vm.itemPoll.value
            // salad shows my vote with meVote true, and pizza keeps ann's vote.
            assertEquals(listOf(1 to false, 0 to false, 1 to true), item.votes.map { it.count to it.meVote })
            // countPeople becomes 2: ann and the signed-in user.
            assertEquals(2, item.countPeople)
            assertEquals(false, item.canVoteMore)
        }
        // The server maps each option to its voter ids, and salad holds the signed-in user's id.
        assertEquals(mapOf("pizza" to listOf("ann"), "sushi" to emptyList(), "salad" to listOf(me.id)), polls.votes("p1"))
        // lastUsers follow what the server reports, so they are awaited rather than read at once.
        vm.itemPoll.awaitValue(timeoutMillis = 15_000) { item -> item.votes.map { it.lastUsers.map { u -> u.id } } == listOf(listOf("ann"), emptyList(), listOf(me.id)) }
        // the voters of an option I did not vote for do not name me
        assertEquals(listOf("ann"), vm.userList(vm.itemPoll.value.votes[0], 0).map { it.id })
    } }
}
