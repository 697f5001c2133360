/*
 * Stores an external guest profile, posts a message as that guest, and opens the channel in
 * Messenger mode. A derived map from message id to tag types is awaited, first with only the
 * guest's external tag. After the server pins the first message, the same map must show the pinned
 * tag as well, with no reopening of the channel.
 */
package circlet.m2.message

import circlet.m2.M2ChannelMode
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import runtime.reactive.derived
import teamserver.ProfilesStub
import kotlin.test.Test

/** The tags of a channel's messages (M2ChannelVm.messagesTagsVm over the chat's tag extensions). */
class MessageTagsVMTest {
    @Test
    fun `a message pinned on the server gets the pinned tag, one by an external member the external tag`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.server.store.put(s.server.mapper.readTree(
            """{"className":"TD_MemberProfile","id":"guest","arenaId":"${ProfilesStub.PEOPLE}","archived":false,"username":"guest",
               "speaksEnglish":true,"notAMember":false,"external":true,"name":{"firstName":"Gus","lastName":"Guest"},"languages":[]}"""
        ) as ObjectNode)
        s.channel("ch9", 2)
        val byGuest = s.m2.post("ch9", "hello from outside", authorId = "guest")["id"].asText()
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch9"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        // Recomputes whenever messageToTags changes; filtering out empty tag lists means the
        // expected maps name only tagged messages.
        val tags = vm.derived { vm.messagesTagsVm.messageToTags(this).mapValues { (_, t) -> t.map { it.type } }.filterValues { it.isNotEmpty() } }

        tags.awaitValue(timeoutMillis = 15_000) { it == mapOf(byGuest to listOf(ChatMessageTagType.ExternalUserTag)) }

        // Takes the first message the server holds for ch9, which is one of those the channel was
        // seeded with.
        val first = s.m2.messages("ch9").first()["id"].asText()
        // The pin is made on the server only, so the client sees it only through pushed updates.
        s.m2.pinMessage("ch9", first)
        tags.awaitValue(timeoutMillis = 15_000) {
            it == mapOf(first to listOf(ChatMessageTagType.PinnedMessageTag), byGuest to listOf(ChatMessageTagType.ExternalUserTag))
        }
    } }
}
