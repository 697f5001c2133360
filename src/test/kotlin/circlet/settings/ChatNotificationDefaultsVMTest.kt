/*
 * Tests ChatNotificationDefaultsVM as built by its async factory. Each test signs in with a
 * Channels group over two shared channels and builds the VM with a context that collects failures
 * and a Metrics sink that records every event. It then drives the VM and checks both its sections
 * and what the settings stub stored. The failures and sent lists belong to the test instance, so
 * the VM helper and every assertion read and write the same lists.
 */
package circlet.settings

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.NotificationFilter
import circlet.client.api.Settings
import circlet.client.api.impl.notificationSettings
import circlet.client.api.metrics.ChatsEvents
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEvent
import circlet.workspaces.Workspace
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitValue
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty

/**
 * ChatNotificationDefaultsVM as the settings page creates it
 * (viewModelAsync) from the signed-in Workspace, its groups' contacts with settings of their own, against the stand-in.
 */
class ChatNotificationDefaultsVMTest {
    /**
     * Every Throwable the VM reports through handleFailure, in order; tests expect it to be empty
     * or to hold exactly the one expected error.
     */
    private val failures = mutableListOf<Throwable>()
    /**
     * Each metrics event with its value map, in send order, so a test can pair event names with a
     * single key such as contact or muted.
     */
    private val sent = mutableListOf<Pair<MetricsEvent, Map<String, Any?>>>()

    /**
     * Awaits viewModelAsync's Deferred, so callers get the finished VM. The expanded property
     * names the section that should start open, or holds null for none.
     */
    private suspend fun ChannelMessagesTestSupport.vm(ws: Workspace, expanded: Property<String?>) = ChatNotificationDefaultsVM.viewModelAsync(
        object : VMCtx {
            // The VM's work runs on the support's lifetime rather than one of its own.
            override val lifetime: Lifetime = this@vm.lifetime
            override fun handleFailure(lifetime: Lifetime, error: Throwable) { failures.add(error) }
            // Loading indicators are ignored here; only failures are observed.
            override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
        }, ws, Metrics { event, values -> sent += event to values }, expanded
    ).await()

    // the chat groups' API, a group "Channels" of the shared channels c1 and c2
    private suspend fun ChannelMessagesTestSupport.signInWithGroup(): Workspace {
        // Grants the profile-settings and chat-group-notification API flags before signIn; the
        // scheme cache test shows that without the latter there is no scheme.
        workspaceServices.grantApiFlags(Settings.Flags.name, setOf(Settings.Flags.ProfileSettings.id))
        workspaceServices.grantApiFlags(M2.Flags.name, setOf(M2.Flags.ChatGroupNotifications.id))
        // The group takes channels of type shared, so both channels created below fall into it.
        settings.notificationGroup("Channels", "Channels", channelTypes = listOf("shared"))
        // Each channel is created in the chat stub and registered with the settings stub, so it
        // has preferences that can be altered and reset.
        listOf("c1", "c2").forEach { m2.sharedChannel(it, "channel $it"); settings.channel(it) }
        return signIn()
    }

    @Test
    fun `a contact with settings of its own is listed and counted, and its reset is sent after the batch`() = onUi {
        // use closes the support even when an assertion fails.
        ChannelMessagesTestSupport().use { s ->
            val ws = s.signInWithGroup()
            // c1 notifies on every message, where the group shows an unread indicator
            ws.client.api.notificationSettings().alterChannelPreferences2("c1", null, null, null, NotificationFilter.ALL, null)
            // The VM is built after c1's preference change, so its first load already sees c1 as a
            // contact with settings of its own.
            val vm = s.vm(ws, mutableProperty(null))

            // Waits up to 15 s for exactly one section whose contact list has a value, then takes
            // that section.
            val section = vm.sections.awaitValue(timeoutMillis = 15_000) { it.singleOrNull()?.customNotificationContacts?.getOrNull() != null }.single()
            // Only c1 is listed, by id and item text: c2 still follows the group defaults and has
            // no settings of its own.
            assertEquals(listOf("c1" to "channel c1"), section.customNotificationContacts.getOrNull()!!.map { it.contact.id to it.item.text })
            assertEquals(1, section.customNotificationContactCount)

            // The reset shows in the sections right away, while the server call waits for the
            // batch.
            vm.resetNotificationSettings("Channels", "c1")
            vm.sections.awaitValue(timeoutMillis = 15_000) { it.single().customNotificationContacts.getOrNull() == emptyList<Any>() }
            assertEquals(0, vm.sections.value.single().customNotificationContactCount)
            // The reset's event names the contact, and it is the only event sent so far.
            assertEquals(listOf(ChatsEvents.NotificationSettingsReset to "c1"), sent.map { it.first to it.second["contact"] })
            // sent after the batch's 5 s without a new reset
            withTimeout(20_000) { while (s.settings.channelPreferences("c1")!!["filter"].asText() != "MENTIONS") delay(100) }
            // Once the batch has gone, the server's own list of custom contacts for the group is
            // empty as well.
            assertEquals(emptyList(), ws.client.api.notificationSettings().customNotificationContacts("Channels"))
            assertEquals(emptyList(), failures)
        }
    }

    @Test
    fun `a new level keeps the last level that was not muted, and a group without emails refuses an email setting`() = onUi {
        ChannelMessagesTestSupport().use { s ->
            val ws = s.signInWithGroup()
            val vm = s.vm(ws, mutableProperty(null))
            vm.sections.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }
            // Reads the group's level setting as the settings stub stored it for the signed-in
            // member.
            fun stored() = s.settings.setting(ws.meID, "notifications/Channels/level")!!["value"]

            // the caller's restoreLevel is not taken: the level before muting is kept
            vm.updateNotificationDefaults("Channels", ChatGroupNotificationDefaults(ChatNotificationLevel.Mute, ChatNotificationLevel.AllMessages, null)).await()
            // Muting with AllMessages offered as restoreLevel still stores UnreadIndicator, the
            // group's level before it was muted.
            assertEquals(listOf("Mute", "UnreadIndicator"), listOf(stored()["defaultLevel"].asText(), stored()["restoreLevel"].asText()))
            vm.sections.awaitValue(timeoutMillis = 15_000) { it.single().group.notificationDefaults.level == ChatNotificationLevel.Mute }
            // unmuted, the muted level is not kept: the one before it stays
            vm.updateNotificationDefaults("Channels", ChatGroupNotificationDefaults(ChatNotificationLevel.AllMessages, null, null)).await()
            // Unmuting to AllMessages stores that as the default, while restoreLevel stays
            // UnreadIndicator because a muted level is never kept.
            assertEquals(listOf("AllMessages", "UnreadIndicator"), listOf(stored()["defaultLevel"].asText(), stored()["restoreLevel"].asText()))
            // Each change of mute state sends DefaultNotificationsMuted: true for the mute, then
            // false for the unmute.
            assertEquals(listOf(ChatsEvents.DefaultNotificationsMuted to true, ChatsEvents.DefaultNotificationsMuted to false), sent.map { it.first to it.second["muted"] })

            // Channels was registered without emails, so an email update is refused with
            // IllegalStateException.
            assertFailsWith<IllegalStateException> { vm.updateEmailSetting("Channels", true).await() }
            // The same error also reaches the context's handleFailure, exactly once.
            assertTrue(failures.single() is IllegalStateException)
        }
    }

    @Test
    fun `the section asked for opens, and a section opens and closes on toggle`() = onUi {
        ChannelMessagesTestSupport().use { s ->
            val ws = s.signInWithGroup()
            // Passing Channels in the expanded property opens that section on the first load.
            val vm = s.vm(ws, mutableProperty("Channels"))
            assertTrue(vm.sections.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.single().expanded)
            // Each toggle flips the named section's expanded flag, and the sections property shows
            // the change.
            vm.toggleSection("Channels")
            vm.sections.awaitValue(timeoutMillis = 15_000) { !it.single().expanded }
            vm.toggleSection("Channels")
            vm.sections.awaitValue(timeoutMillis = 15_000) { it.single().expanded }
        }
    }
}
