/*
 * Registers one app with two UI extensions on ApplicationsStub, signs in, and reads
 * appUiExtensionsVm, which splits the loaded list into per-kind properties. A second
 * AppUiExtensionsVmImpl over the same signIn result checks that the kept list comes back. Removing
 * an extension on the server and calling reloadUiExtensions checks that the kind lists drop it.
 */
package circlet.applications.extensions

import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import runtime.reactive.awaitValue
import teamserver.ApplicationsStub

/**
 * The signed-in Workspace's AppUiExtensionsVmImpl loads the extensions from
 * the server, sorts them by kind, keeps them for the next start and follows the server on a reload.
 */
class AppUiExtensionsVmImplTest {
    @Test
    fun `the extensions load by kind with their apps, are kept for the next start, and a reload follows the server`() = onUi {
        SignedInServer().use { s ->
            val apps = ApplicationsStub(s.server).also { it.register() }
            val deployer = apps.addApp("Deployer")
            val homepage = apps.uiExtension(deployer, "ApplicationHomepageUiExtensionInternal")
            apps.uiExtension(deployer, "ChatBotUiExtensionInternal")
            val ws = s.signIn()

            val vm = ws.appUiExtensionsVm
            // Loading is asynchronous, so the test waits up to 15 seconds for both extensions
            // before reading the per-kind lists.
            vm.allUiExtensionsProp.awaitValue(timeoutMillis = 15_000) { it.size == 2 }
            assertEquals(1, vm.appHomepageExtensionsProp.value.size)
            assertEquals(listOf("chat-bot"), vm.appChatBotExtensionsProp.value.map { it.extensionUniqueCode() })
            assertEquals(emptyList(), vm.menuExtensionsProp.value)
            // appProp takes the part of the app id after the first slash, and an unknown id gives
            // null rather than a property.
            assertEquals("Deployer", vm.appProp(deployer.substringAfter('/'))?.value?.name)
            assertNull(vm.appProp("app-0"))

            // a second start over the same local storage shows the kept list at once
            val restarted = AppUiExtensionsVmImpl(ws)
            restarted.awaitLoaded()
            assertEquals(2, restarted.allUiExtensionsProp.value.size)

            apps.removeUiExtension(homepage)
            vm.reloadUiExtensions()
            assertEquals(listOf("chat-bot"), vm.allUiExtensionsProp.value.map { it.extensionUniqueCode() })
            assertEquals(emptyList(), vm.appHomepageExtensionsProp.value)
        }
    }
}
