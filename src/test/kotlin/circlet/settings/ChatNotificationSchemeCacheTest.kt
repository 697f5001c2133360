/*
 * Tests ChatNotificationSchemeCache, which joins the notification groups from the server with the
 * member's profile settings into a scheme property. The first test registers three groups and
 * waits for profile settings. It then checks the hidden flags and the defaults, a changed choice
 * that must reach both the scheme and the server, and the effect of turning a feature flag on. The
 * second test checks that without the chat group notifications flag the scheme loads as null.
 */
package circlet.settings

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.Settings
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import circlet.workspaces.Workspace
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitTrue
import teamserver.ProfileSettingsStub

/**
 * ChatNotificationSchemeCache as the chat view model builds it from the signed-in
 * Workspace, the groups from the server joined with the member's profile settings, against the stand-in.
 */
class ChatNotificationSchemeCacheTest {
    /**
     * Built from the workspace's lifetime, client, profile settings, API versions and feature
     * flags, the same parts the chat view model uses.
     */
    private fun Workspace.schemeCache() = ChatNotificationSchemeCache(lifetime, client, profileSettings, apiVersionsVm, featureFlags)

    @Test
    fun `the server's groups come with the member's choices, and a changed choice is kept and shown`() = onUi {
        SignedInServer().use { s ->
            s.workspaceServices.grantApiFlags(Settings.Flags.name, setOf(Settings.Flags.ProfileSettings.id))
            s.workspaceServices.grantApiFlags(M2.Flags.name, setOf(M2.Flags.ChatGroupNotifications.id))
            // The settings stub holds both the groups and each member's stored choices.
            val settings = ProfileSettingsStub(s.server, s.profiles).register()
            settings.notificationGroup("Direct", "Direct messages", emails = true)
            settings.notificationGroup("SpaceCalls", "Calls")
            // Bots is registered hidden, so it stays hidden whatever the feature flags say.
            settings.notificationGroup("Bots", "Bots", hidden = true)
            val ws = s.signIn()
            // Waits up to 15 s for profile settings to be ready before building the cache, so the
            // scheme is read against loaded settings.
            ws.profileSettings.ready.awaitTrue(s.lifetime, 15_000)
            val cache = ws.schemeCache()

            // Waits for a non-null scheme; the list keeps the order in which the groups were
            // registered.
            val groups = cache.scheme.awaitLoaded(timeoutMills = 15_000) { this != null }!!
            // calls stay hidden while the conference feature is off
            assertEquals(listOf("Direct" to false, "SpaceCalls" to true, "Bots" to true), groups.map { it.groupId to it.hidden })
            // never chosen: the field's defaults
            assertEquals(ChatNotificationLevel.UnreadIndicator, groups[0].notificationDefaults.level)
            // Direct was registered with emails, so emailsEnabled is false until chosen, while
            // SpaceCalls, registered without emails, has null.
            assertEquals(false, groups[0].emailsEnabled)
            assertNull(groups[1].emailsEnabled)

            // The change goes through profile settings, not the cache; the cache's scheme picks it
            // up without being rebuilt.
            ws.profileSettings.alterSetting(groups[0].notificationDefaultsSetting, ChatGroupNotificationDefaults(ChatNotificationLevel.AllMessages, null, true))
            val changed = cache.scheme.awaitLoaded(timeoutMills = 15_000) { this!![0].notificationDefaults.level == ChatNotificationLevel.AllMessages }!!
            assertEquals(true, changed[0].notificationDefaults.subscribeToAllThreads)
            // The server stores the value under notifications/<group>/level, with the level's name
            // as text.
            val stored = settings.setting(ws.meID, "notifications/Direct/level")!!
            assertEquals("AllMessages", stored["value"]["defaultLevel"].asText())

            // Turning CONFERENCE on and forcing a feature flag sync makes SpaceCalls visible in
            // the same cache.
            s.workspaceServices.setFeatureFlag(AppFeatureFlag.CONFERENCE.name, true)
            ws.featureFlags.forceSync()
            cache.scheme.awaitLoaded(timeoutMills = 15_000) { this!!.single { it.groupId == "SpaceCalls" }.hidden.not() }
        }
    }

    @Test
    fun `without the server's notification groups flag there is no scheme`() = onUi {
        SignedInServer().use { s ->
            ProfileSettingsStub(s.server, s.profiles).register().notificationGroup("Direct", "Direct messages")
            val ws = s.signIn()
            // With no API flags granted, the scheme loads as null rather than as an empty list.
            assertNull(ws.schemeCache().scheme.awaitLoaded(timeoutMills = 15_000))
        }
    }
}
