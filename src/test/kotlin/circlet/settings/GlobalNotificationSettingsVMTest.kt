/*
 * Tests GlobalNotificationSettingsVM built over a GlobalNotificationsSettings host made of mutable
 * properties and the workspace manager. Each test signs in through a manager, builds the host from
 * it and awaits viewModelAsync with a context that collects failures. The first test walks through
 * the opt-in, the choice of address, the desktop and push settings and mention emails, then checks
 * that a refused address is rolled back. The second checks that email notifications stay off
 * without a verified address.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import circlet.client.api.TD_ProfileEmail
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import libraries.coroutines.extra.Lifetime
import runtime.RpcException
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty
import teamserver.ProfileSettingsStub

/**
 * The settings page's GlobalNotificationSettingsVM, built from the host's
 * sign-in (WorkspaceManagerImpl) and settings, against the stand-in.
 */
class GlobalNotificationSettingsVMTest {
    /**
     * The context's work lives on the server's lifetime, and its failures go to the caller's list;
     * loading is ignored.
     */
    private fun SignedInServer.ctx(failures: MutableList<Throwable>) = object : VMCtx {
        override val lifetime: Lifetime = this@ctx.lifetime
        override fun handleFailure(lifetime: Lifetime, error: Throwable) { failures.add(error) }
        override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
    }

    @Test
    fun `email notifications need an opt-in and a verified address, and what the server refuses is rolled back`() = onUi {
        SignedInServer().use { s ->
            val profileSettings = ProfileSettingsStub(s.server, s.profiles).register()
            // The manager is kept because the host is built from it, not from the workspace.
            val manager = s.manager()
            val ws = s.signIn(manager)
            // Returns the verified address's id, which is later passed as the notification email's
            // id.
            val work = s.profiles.verifyEmail(ws.meID, "me@work.example")
            val host = GlobalNotificationsSettings(manager, mutableProperty(false), mutableProperty(TD_ProfileEmail("", "")), mutableProperty(false), mutableProperty(0))
            val failures = mutableListOf<Throwable>()
            // The verified addresses are read when the VM is built, so the address verified above
            // is listed.
            val vm = GlobalNotificationSettingsVM.viewModelAsync(s.ctx(failures), host).await()
            assertEquals(listOf("me@work.example"), vm.profileVerifiedEmails.map { it.email })
            assertFalse(vm.emailNotificationsEnabled.value)

            // Opting in sets the VM's property and stores the flag in the member's settings on the
            // server.
            vm.optInEmailNotifications(true).await()
            assertTrue(vm.emailNotificationsEnabled.value)
            assertTrue(s.profiles.storedSettings(ws.meID)["emailNotificationsEnabled"].asBoolean())
            // The server keeps the chosen address by its id, not by its text.
            vm.setNotificationEmail(TD_ProfileEmail(work, "me@work.example")).await()
            assertEquals(work, s.profiles.storedSettings(ws.meID)["notificationEmail"].asText())
            // Desktop timeout and push are each stored as their own field of the member's
            // settings.
            vm.setDesktopInactivityTimeout(5).await()
            vm.enableMobilePushNotifications(true).await()
            assertEquals(5, s.profiles.storedSettings(ws.meID)["desktopInactivityTimeout"].asInt())
            assertTrue(s.profiles.storedSettings(ws.meID)["pushNotificationEnabled"].asBoolean())
            vm.enableMentionEmailNotifications(true).await()
            // Mention emails go to the settings stub under their selector, not to the profile's
            // stored settings read above.
            assertEquals(true, profileSettings.setting(ws.meID, ChatSettings.mentionEmails.selector)?.get("value")?.asBoolean())

            // an address never verified: the server refuses it, the page shows the chosen one again and reports the failure
            assertFailsWith<RpcException> { vm.setNotificationEmail(TD_ProfileEmail("email-0", "other@example")).await() }
            // After the refusal, the host's property holds the previously chosen address again.
            assertEquals(work, host.notificationEmail.value.id)
            // The server still holds the earlier address.
            assertEquals(work, s.profiles.storedSettings(ws.meID)["notificationEmail"].asText())
            // The refused call is thrown to the caller and also reported once through the context.
            assertEquals(1, failures.size)
        }
    }

    @Test
    fun `without a verified address email notifications stay off, opted in or not`() = onUi {
        SignedInServer().use { s ->
            val manager = s.manager()
            s.signIn(manager)
            // Here the host's third property starts true, yet email notifications stay off because
            // no address is verified.
            val host = GlobalNotificationsSettings(manager, mutableProperty(false), mutableProperty(TD_ProfileEmail("", "")), mutableProperty(true), mutableProperty(0))
            val vm = GlobalNotificationSettingsVM.viewModelAsync(s.ctx(mutableListOf()), host).await()
            // This member verified no address, so the list is empty.
            assertEquals(emptyList(), vm.profileVerifiedEmails)
            assertFalse(vm.emailNotificationsPossible.value)
            assertFalse(vm.emailNotificationsEnabled.value)
        }
    }
}
