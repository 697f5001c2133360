/*
 * Tests SettingsVM for one private channel whose notification group is Private. The VM first loads
 * the scheme from the server's groups, then exposes preferences that fall back to the group's
 * defaults until the channel stores its own. The test checks that changes are stored on the
 * server, that a mute keeps the level to restore and that a second client reads the stored values.
 * It then checks that a reset returns to the defaults before it is written, and that two quick
 * partial changes both arrive.
 */
package circlet.settings

import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.NotificationFilter
import circlet.client.api.Settings
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import runtime.reactive.awaitValue
import teamserver.BillingStub
import teamserver.M2Stub
import teamserver.ProfileSettingsStub

/**
 * SettingsVM of a channel from the signed-in Workspace, its defaults
 * from the channel's notification group, a change kept by the server and a reset to the group's defaults.
 */
class SettingsVMTest {
    @Test
    fun `a channel follows its group's defaults until changed, keeps the change, and is reset to the defaults`() = onUi {
        SignedInServer().use { s ->
            s.workspaceServices.grantApiFlags(Settings.Flags.name, setOf(Settings.Flags.ProfileSettings.id))
            s.workspaceServices.grantApiFlags(M2.Flags.name, setOf(M2.Flags.ChatGroupNotifications.id))
            val settings = ProfileSettingsStub(s.server, s.profiles).register()
            // The group takes channels whose type prefix is that of ChannelTypeNamedPrivate, the
            // type the VM below is built with, and allows emails.
            settings.notificationGroup("Private", "Private channels", emails = true, channelTypes = listOf(ChannelTypeNamedPrivate().prefix()))
            M2Stub(s.server, s.profiles).register()
            BillingStub(s.server).register()
            // The channel is known to the settings stub but has no stored preferences yet.
            settings.channel("channel-1")
            val ws = s.signIn()

            val vm = SettingsVM(s.lifetime, ws.client, ws, ChannelTypeNamedPrivate(), "channel-1")
            // the group's defaults once the server's groups are known (the API flags come after the sign-in)
            assertEquals("Private", vm.scheme.awaitValue(timeoutMillis = 15_000) { it != null }?.groupId)
            // Waits for ready, the point from which the values come from the scheme.
            val defaults = vm.preferences.awaitValue(timeoutMillis = 15_000) { it.ready }
            // Exactly the group's defaults, with filter MENTIONS, while nothing is stored for the
            // channel.
            assertEquals(SettingsVM.ChannelPreferencesOrDefaults(false, NotificationFilter.MENTIONS, false, true, false, true, false), defaults)
            // subscribed is absent on the server, so the values above did not come from stored
            // preferences.
            assertTrue(settings.channelPreferences("channel-1")!!["subscribed"] == null)

            // Stores subscribed, the ALL filter and email in one call.
            vm.alterSettingAndWait(subscribed = true, filter = NotificationFilter.ALL, email = true)
            val changed = vm.preferences.awaitValue(timeoutMillis = 15_000) { it.filter == NotificationFilter.ALL }
            // Once anything is stored, canResetToDefault turns true.
            assertEquals(listOf(true, true, true), listOf(changed.subscribed, changed.email, changed.canResetToDefault))
            assertEquals(NotificationFilter.ALL, changed.filter)
            val stored = settings.channelPreferences("channel-1")!!
            // The server keeps all three values as text.
            assertEquals(listOf("true", "ALL", "true"), listOf(stored["subscribed"], stored["filter"], stored["email"]).map { it.asText() })

            // muting keeps the level to go back to
            vm.alterSettingAndWait(filter = NotificationFilter.NONE)
            vm.preferences.awaitValue(timeoutMillis = 15_000) { it.filter == NotificationFilter.NONE }
            // Muting from ALL keeps AllMessages as the level to restore.
            assertEquals(ChatNotificationLevel.AllMessages, vm.restoreFilter.value)

            // another client of the member reads the channel's preferences from the server
            val ws2 = s.signIn()
            val other = SettingsVM(s.lifetime, ws2.client, ws2, ChannelTypeNamedPrivate(), "channel-1")
            // A second sign-in with its own VM sees NONE once its preferences are ready and
            // subscribed.
            assertEquals(NotificationFilter.NONE, other.preferences.awaitValue(timeoutMillis = 15_000) { it.ready && it.subscribed }.filter)

            // The reset shows in preferences first and reaches the server afterwards, so the
            // server is polled below.
            vm.resetSettings()
            val reset = vm.preferences.awaitValue(timeoutMillis = 15_000) { it.filter == NotificationFilter.MENTIONS && !it.email }
            assertTrue(reset.subscribed)
            // After the reset, subscribed stays true and nothing is left to reset.
            assertFalse(reset.canResetToDefault)
            // the reset is sent after it shows
            withTimeout(15_000) { while (settings.channelPreferences("channel-1")!!["filter"].asText() != "MENTIONS") delay(50) }
            // The reset also writes email back to false.
            assertEquals("false", settings.channelPreferences("channel-1")!!["email"].asText())

            // two quick changes are both sent
            vm.alterSetting(subscribed = null, filter = null, email = true, push = null, threadSubscribed = null)
            vm.alterSetting(subscribed = null, filter = NotificationFilter.ALL, email = null, push = null, threadSubscribed = null)
            withTimeout(15_000) { while (settings.channelPreferences("channel-1")!!["filter"].asText() != "ALL") delay(50) }
            assertEquals("true", settings.channelPreferences("channel-1")!!["email"].asText())
        }
    }
}
