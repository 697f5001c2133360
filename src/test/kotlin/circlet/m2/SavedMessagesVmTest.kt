/*
 * Checks saving messages from a channel. SavedMessagesVm, one of the channel's message-tag
 * extensions, gives each message a SavedMessageEditorVm that saves, labels and unsaves the message
 * through SavedMessagesStub. Fixture registers that service, grants the chosen M2 API flags and
 * sets the SAVED_MESSAGES feature flag. open signs in and waits until the workspace reports both
 * flags before opening the channel. tagged derives the ids that carry the saved tag from the
 * channel's tag map, and editor picks the single SavedMessagesVm and asks it for one message's
 * editor. Tests compare these client views with the server's saved list.
 */
package circlet.m2

import circlet.client.api.M2
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.ChatMessageTagType
import circlet.platform.client.circlet.platform.client.ApiFlagNotSupportedException
import circlet.platform.client.onUi
import libraries.coroutines.extra.Lifetime
import platform.common.ApiFlag
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import runtime.reactive.derived
import runtime.reactive.property
import teamserver.SavedMessagesStub
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

/** Saved messages (SavedMessagesVm, a message tag extension of each channel, and its editor). */
class SavedMessagesVmTest {
    /** The chat stand-ins with saved messages, the API flags [flags] (of M2.Flags) granted and the feature flag on or off. */
    private class Fixture(val s: ChannelMessagesTestSupport, flags: List<ApiFlag>, private val feature: Boolean = true) {
        /**
         * Registered when the fixture is built, so tests can save messages on the server and read
         * its saved list back.
         */
        val saved = SavedMessagesStub(s.server, s.profiles).register()

        init {
            // The flags are granted here, before open calls signIn, together with the feature flag
            // below.
            s.workspaceServices.grantApiFlags(M2.Flags.name, flags.mapTo(HashSet()) { it.id })
            s.workspaceServices.setFeatureFlag(AppFeatureFlag.SAVED_MESSAGES.name, feature)
        }

        /**
         * Failures and loading states passed to this context are ignored; it only lends the test's
         * lifetime to the editor.
         */
        val ctx = object : VMCtx {
            override val lifetime: Lifetime = s.lifetime
            override fun handleFailure(lifetime: Lifetime, error: Throwable) {}
            override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
        }

        /** The channel [id] opened as the chat opens it, once the signed-in workspace knows its flags. */
        suspend fun open(id: String): M2ChannelVm {
            val ws = s.signIn()
            // Waiting on both flags means the channel is opened only after the workspace knows
            // their final values.
            ws.apiVersionsVm.flagProperty(M2.Flags.SavedMessages).awaitTrue(s.lifetime)
            // The match works both ways: when feature is true, it waits for the name to appear;
            // when false, it passes as soon as the name is absent.
            ws.featureFlags.enabledFeatureFlags.awaitValue(s.lifetime, 15_000) { (AppFeatureFlag.SAVED_MESSAGES.name in it) == feature }
            val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, id), M2ChannelMode.Messenger())
            vm.ready.awaitTrue(s.lifetime)
            return vm
        }

        /** The ids of the messages that carry the saved tag. */
        fun tagged(vm: M2ChannelVm) = vm.derived {
            // derived recomputes whenever the tag map changes; filterValues keeps messages with at
            // least one SavedMessageTag, and keys gives their ids.
            vm.messagesTagsVm.messageToTags(this).filterValues { t -> t.any { it.type == ChatMessageTagType.SavedMessageTag } }.keys
        }

        /** The saved-message editor of the message [messageId] as the channel's SavedMessagesVm gives it. */
        suspend fun editor(vm: M2ChannelVm, messageId: String): SavedMessageEditorVm? {
            // single() requires exactly one SavedMessagesVm among the loaded extensions, which are
            // awaited for up to 15 seconds.
            val savedVm = vm.messagesTagsVm.extensions.awaitLoaded(s.lifetime, 15_000).filterIsInstance<SavedMessagesVm>().single()
            // The message must already be in the loaded list, or first throws.
            val message = vm.messages.value.value.values.first { it.id == messageId }
            // The result is null when the extension offers no editor, as happens with the feature
            // flag off.
            return savedVm.savedMessageEditorVm(ctx, property(message)).awaitLoaded(s.lifetime, 15_000)
        }
    }

    /**
     * All three flags; the last test leaves out BookmarksFiltering.
     */
    private val all = listOf(M2.Flags.SavedMessages, M2.Flags.SavedMessages2, M2.Flags.BookmarksFiltering)

    @Test
    fun `a message saved from a channel gets the saved tag and is on the server's list, labelled, unlabelled and unsaved`() =
        ChannelMessagesTestSupport().use { s -> onUi {
            val f = Fixture(s, all)
            s.channel("ch1", 3)
            val vm = f.open("ch1")
            // Destructuring takes the first two of the three server ids, in server order.
            val (first, second) = s.m2.messages("ch1").map { it["id"].asText() }
            val editor = f.editor(vm, second)!!
            editor.savedMessageData.awaitValue(s.lifetime, 15_000) { it.savedMessage == null }

            editor.addToSavedMessages().await()
            // Once saved, the data holds the message and details with an empty label list, not
            // null details.
            editor.savedMessageData.awaitValue(s.lifetime, 15_000) { it.savedMessage?.message?.id == second && it.details?.labels == emptyList<Any>() }
            f.tagged(vm).awaitValue(s.lifetime, 15_000) { it == setOf(second) }
            // The server's list holds pairs of channel id and message id.
            assertEquals(listOf("ch1" to second), f.saved.savedMessages())

            // addLabel resolves to the new label's id; labelMessage then attaches it (true) or
            // detaches it (false).
            val label = editor.addLabel("later", "ED417C").await()
            editor.labelMessage(label, true).await()
            editor.savedMessageData.awaitValue(s.lifetime, 15_000) { it.details?.labels?.map { l -> l.id } == listOf(label) }
            editor.labelMessage(label, false).await()
            editor.savedMessageData.awaitValue(s.lifetime, 15_000) { it.details?.labels == emptyList<Any>() }

            editor.removeFromSavedMessages().await()
            editor.savedMessageData.awaitValue(s.lifetime, 15_000) { it.savedMessage == null }
            f.tagged(vm).awaitValue(s.lifetime, 15_000) { it.isEmpty() }
            assertEquals(emptyList(), f.saved.savedMessages())
            // The first message was never saved, so its editor shows no saved message.
            assertNull(f.editor(vm, first)!!.savedMessageData.value.savedMessage)
        } }

    @Test
    fun `messages saved before the channel opens are loaded with their tag, the others are not saved`() =
        ChannelMessagesTestSupport().use { s -> onUi {
            val f = Fixture(s, all)
            s.channel("ch2", 4)
            val ids = s.m2.messages("ch2").map { it["id"].asText() }
            // Saved on the server before the channel opens, so the tags must come from the
            // channel's initial load.
            f.saved.save("ch2", ids[0])
            f.saved.save("ch2", ids[3])
            val vm = f.open("ch2")

            f.tagged(vm).awaitValue(s.lifetime, 15_000) { it == setOf(ids[0], ids[3]) }
            // The editor is awaited until loaded, and then savedMessageData.value is read without
            // further waiting.
            assertEquals(ids[3], f.editor(vm, ids[3])!!.savedMessageData.value.savedMessage?.message?.id)
            assertNull(f.editor(vm, ids[1])!!.savedMessageData.value.savedMessage)
        } }

    @Test
    fun `with the feature flag off a message has no saved-message editor and no saved tag`() =
        ChannelMessagesTestSupport().use { s -> onUi {
            val f = Fixture(s, all, feature = false)
            s.channel("ch3", 2)
            val ids = s.m2.messages("ch3").map { it["id"].asText() }
            f.saved.save("ch3", ids[0])
            val vm = f.open("ch3")

            // With the feature off there is no editor, even for a message saved on the server.
            assertNull(f.editor(vm, ids[0]))
            // Read without waiting: the tag set is empty from the start.
            assertEquals(emptySet(), f.tagged(vm).value)
        } }

    @Test
    fun `without the bookmarks filtering API flag the editor's actions fail and send nothing`() =
        ChannelMessagesTestSupport().use { s -> onUi {
            // SavedMessages and SavedMessages2 are granted; BookmarksFiltering is not.
            val f = Fixture(s, listOf(M2.Flags.SavedMessages, M2.Flags.SavedMessages2))
            s.channel("ch4", 2)
            val id = s.m2.messages("ch4").first()["id"].asText()
            val editor = f.editor(f.open("ch4"), id)!!

            // Both actions fail with ApiFlagNotSupportedException, and the server's list is still
            // empty afterwards.
            assertFailsWith<ApiFlagNotSupportedException> { editor.addToSavedMessages().await() }
            assertFailsWith<ApiFlagNotSupportedException> { editor.addLabel("later", "ED417C").await() }
            assertEquals(emptyList(), f.saved.savedMessages())
        } }
}
