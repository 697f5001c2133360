/*
 * Checks ReactionsVMImpl, which holds the reactions of one message, against the reactions service
 * registered on the server. setUp registers the two reaction arenas on the client, stores a second
 * member, ann, and returns the registered ReactionsStub. Each test therefore calls setUp before
 * reacting on the server and before connecting. The view model is built inside onUi after
 * stubs.connected(). Tests await its emojiReactions list when the data comes from the server, and
 * read it at once to see optimistic changes. In EmojiReactionVM, the first value is the emoji, the
 * second its count and the last whether the user reacted.
 */
package circlet.m2

import circlet.client.api.AllReactionsToItemArena
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ApiStubs
import circlet.client.api.EmojiReactionArena
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ReactionsGroup
import circlet.m2.extensions.ReactionsPermissions
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import teamserver.ProfilesStub
import teamserver.ReactionsStub
import kotlin.test.Test
import kotlin.test.assertEquals

/** The reactions of a message (ReactionsVMImpl) against the reactions service of the stand-in. */
class ReactionsVMImplTest {
    private fun setUp(stubs: ApiStubs): ReactionsStub {
        // Both reaction arenas are registered with their record classes, so the client can turn
        // records of those arenas into AllReactionsToItemRecord and EmojiReactionRecord.
        val arenas = stubs.sc.client.registry.arenasRegistry
        arenas.registerArena(AllReactionsToItemArena, AllReactionsToItemRecord::class)
        arenas.registerArena(EmojiReactionArena, EmojiReactionRecord::class)
        // another member who reacted before
        val server = stubs.sc.server
        // Ann's profile is written as JSON straight into the server's store, in the
        // ProfilesStub.PEOPLE arena. Her reactions then name a member who exists, and the reactors
        // map can later list her username.
        server.store.put(server.mapper.readTree(
            """{"className":"TD_MemberProfile","id":"ann","arenaId":"${ProfilesStub.PEOPLE}","archived":false,"username":"ann",
               "speaksEnglish":true,"notAMember":false,"name":{"firstName":"Ann","lastName":"Lee"},"languages":[]}"""
        ) as ObjectNode)
        // The stub is registered after Ann exists; tests add server-side reactions by calling
        // react on the returned object.
        return ReactionsStub(server, stubs.profiles).register()
    }

    /**
     * A Ref to the all-reactions record of message [tid] in the ReactionsStub.ALL arena; the view
     * model accepts either this Ref or null.
     */
    private fun ApiStubs.message(tid: String) = Ref<AllReactionsToItemRecord>(tid, ReactionsStub.ALL, sc.client.arena)

    @Test
    fun `the reactions follow the server, and my toggle shows at once and reaches the server`() {
        ApiStubs().use { stubs ->
            val server = setUp(stubs)
            // Ann's tada exists before the view model is built, so the first list has to come from
            // the server: one tada, count 1, not the user's.
            server.react("msg-1", "tada", "ann", add = true)
            onUi {
                // The client connects before the view model is created, so its first load reaches
                // the server.
                stubs.connected()
                val vm = ReactionsVMImpl(stubs.sc.lifetime, stubs.sc.client, stubs.message("msg-1"), ReactionsGroup("chat"))
                // The list starts empty and fills only when the server answers, so it is awaited
                // for up to 15 seconds rather than read directly.
                assertEquals(listOf(EmojiReactionVM("tada", 1, 1, false)), vm.emojiReactions.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })

                // mine joins Ann's, and a new emoji goes after the others: both show before the server answers
                coroutineScope {
                    // UNDISPATCHED runs each toggle up to its first suspension immediately, so its
                    // optimistic change is already in emojiReactions at the assertion below;
                    // coroutineScope then waits for both toggles to finish.
                    launch(start = CoroutineStart.UNDISPATCHED) { vm.toggleReaction("tada") }
                    launch(start = CoroutineStart.UNDISPATCHED) { vm.toggleReaction("rocket") }
                    // Traced: tada goes from count 1 to 2 and becomes the user's; rocket is new,
                    // so it is appended with count 1 and marked as the user's.
                    assertEquals(listOf(EmojiReactionVM("tada", 2, 1, true), EmojiReactionVM("rocket", 1, 1, true)), vm.emojiReactions.value)
                }
                // then the server's records say the same
                val both = listOf(EmojiReactionVM("tada", 2, 1, true), EmojiReactionVM("rocket", 1, 2, true))
                // Compared to the optimistic list, only rocket's third value differs, 2 instead of
                // 1; the awaited list has to equal this one exactly.
                vm.emojiReactions.awaitValue(timeoutMillis = 15_000) { it == both }

                // taking mine back: Ann's stays; the rocket, mine alone, goes
                coroutineScope {
                    launch(start = CoroutineStart.UNDISPATCHED) { vm.toggleReaction("tada") }
                    launch(start = CoroutineStart.UNDISPATCHED) { vm.toggleReaction("rocket") }
                    // The second toggle removes the user's reactions: tada drops back to count 1
                    // and is no longer the user's, and rocket had count 1 from the user alone, so
                    // it leaves the list instead of showing 0.
                    assertEquals(listOf(EmojiReactionVM("tada", 1, 1, false)), vm.emojiReactions.value)
                }

                // who reacted is asked only while someone looks, and the server now names Ann alone
                vm.emojisToReactors.awaitValue(timeoutMillis = 15_000) { reactors -> reactors?.mapValues { (_, who) -> who.map { it.username } } == mapOf("tada" to listOf("ann")) }
            }
        }
    }

    @Test
    fun `without the right to view the list is empty, and without the right to add a toggle does nothing`() {
        ApiStubs().use { stubs ->
            val server = setUp(stubs)
            // Ann's reaction is on the server, so the empty list below is caused by the missing
            // view right, not by missing data.
            server.react("msg-2", "tada", "ann", add = true)
            onUi {
                stubs.connected()
                // A mutable property, so the view model follows permission changes made after it
                // is constructed.
                val permissions = mutableProperty(ReactionsPermissions(canViewReactions = false, canAddReactions = false))
                val vm = ReactionsVMImpl(stubs.sc.lifetime, stubs.sc.client, stubs.message("msg-2"), ReactionsGroup("chat"), permissions = permissions)
                // With canAddReactions false, the toggle adds nothing, not even optimistically;
                // with canViewReactions false, the list is empty right away.
                vm.toggleReaction("tada")
                assertEquals(emptyList(), vm.emojiReactions.value)

                // allowed to view: the server's list, without a reaction of mine
                permissions.value = ReactionsPermissions(canViewReactions = true, canAddReactions = false)
                // Granting only the view right makes the view model load the server's list: Ann's
                // tada, count 1. The earlier toggle left no trace.
                assertEquals(listOf(EmojiReactionVM("tada", 1, 1, false)), vm.emojiReactions.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
            }
        }
    }

    @Test
    fun `without a message record my toggle still shows`() {
        ApiStubs().use { stubs ->
            onUi {
                // A null Ref means there is no record to load or follow. This test also skips
                // setUp and connected().
                val vm = ReactionsVMImpl(stubs.sc.lifetime, stubs.sc.client, null, ReactionsGroup("chat"))
                vm.toggleReaction("tada")
                // With no record, the toggle is kept locally as tada, count 1, the user's; the
                // third value is 0 here, where the connected tests show 1.
                assertEquals(listOf(EmojiReactionVM("tada", 1, 0, true)), vm.emojiReactions.value)
            }
        }
    }
}
