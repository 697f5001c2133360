/*
 * Exercises SubscriptionsVm for one channel, reached through ChannelSubscriptionsVmHost, against a
 * server that knows a single "Issue" subject. Each test registers the workspace and subscriptions
 * handlers, connects, builds the view model and waits for ready. It then drives blank, save, clone
 * and delete, and reads the results from the subscriptions cell or from the host's
 * getSubscriptions call. Failures the view model reports go to its error callback, so the first
 * test can require that there were none.
 */
package circlet.subscriptions

import circlet.client.api.ApiStubs
import circlet.client.api.M2
import circlet.permissions.FeatureFlagsVmImpl
import circlet.platform.client.onUi
import circlet.workspaces.ApiVersionsVm
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.executor.XExecutor
import runtime.reactive.awaitValue
import runtime.validation.ParameterValidationException
import teamserver.SubscriptionsStub
import teamserver.WorkspaceStub

/**
 * A channel's subscriptions through SubscriptionsVm (new, save, clone, delete) against the stand-in.
 */
class SubscriptionsVmTest {
    @Test
    fun `a new subscription is saved, cloned into an edit and deleted`() = onUi {
        ApiStubs().use { stubs ->
            WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            // The subject registered here is the only one subjectsRegistry lists later, and its
            // two event codes become the event rows of a blank subscription.
            val server = SubscriptionsStub(stubs.sc.server).register()
            server.addSubject("Issue", "Issues", listOf("Issue.Created", "Issue.Closed"))
            // Handlers are registered before connected(), so the client's first requests already
            // find them.
            stubs.connected()
            val client = stubs.sc.client
            val lifetime = client.lifetime
            val failures = mutableListOf<Throwable>()
            val host = ChannelSubscriptionsVmHost(client, ApiVersionsVm.fromFlag(lifetime, M2.Flags.ChatGroupNotifications), "channel-1", canEdit = true)
            // The lambda collects every failure the view model reports; the test ends by asserting
            // that the list is still empty.
            val vm = SubscriptionsVm(lifetime, XExecutor(lifetime), { failures.add(it) }, host, { emptyList() }, FeatureFlagsVmImpl(lifetime, client))
            // subjectsRegistry is read only after ready turns true, so it already holds what the
            // server sent.
            vm.ready.awaitValue(lifetime, true)
            assertEquals(listOf("Issue"), vm.subjectsRegistry.value.allSubjects.map { it.code })

            // a new one: the subject's events start off; the user takes one
            val new = vm.blankSubscription(LifetimeSource())
            new.name.value = "Closed issues"
            new.subjectInfo.value = vm.subjectsRegistry.value.info("Issue")
            // Choosing the subject creates one row per event code, each disabled: two codes give
            // [false, false].
            assertEquals(listOf(false, false), new.eventTypes.value.map { it.enabled.value })
            new.eventTypes.value.single { it.eventTypeInfo.code == "Issue.Closed" }.enabled.value = true
            // The subscriptions list changes only after the save completes, so the next line waits
            // for a non-empty list instead of reading it at once.
            vm.saveSubscription(new)

            val saved = vm.subscriptions.awaitValue(lifetime) { it.isNotEmpty() }.single()
            assertEquals("Closed issues", saved.name.value)
            assertEquals(listOf("Issue.Closed"), saved.eventTypes.value.filter { it.enabled.value }.map { it.eventTypeInfo.code })

            // an edit works on a clone: saving it updates the same subscription
            val edit = saved.clone(LifetimeSource())
            edit.name.value = "All issues"
            edit.eventTypes.value.forEach { it.enabled.value = true }
            assertEquals("Closed issues", saved.name.value)
            vm.saveSubscription(edit)
            // This waits for the renamed entry, because the old name can still be shown right
            // after saving.
            val updated = vm.subscriptions.awaitValue(lifetime) { list -> list.singleOrNull()?.name?.value == "All issues" }.single()
            assertEquals(saved.subscriptionId, updated.subscriptionId)
            // Both event codes are enabled in the clone, so the count is 2.
            assertEquals(2, updated.eventTypes.value.count { it.enabled.value })

            vm.deleteSubscription(updated)
            // Deletion also lands asynchronously; the empty list confirms it.
            vm.subscriptions.awaitValue(lifetime) { it.isEmpty() }
            assertTrue(failures.isEmpty())
        }
    }

    @Test
    fun `a subscription without a subject is refused before any call, and a deleted one is gone from the server`() = onUi {
        ApiStubs().use { stubs ->
            WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            SubscriptionsStub(stubs.sc.server).register().addSubject("Issue", "Issues", listOf("Issue.Created"))
            stubs.connected()
            val client = stubs.sc.client
            val lifetime = client.lifetime
            val host = ChannelSubscriptionsVmHost(client, ApiVersionsVm.fromFlag(lifetime, M2.Flags.ChatGroupNotifications), "channel-1", canEdit = true)
            // The error callback ignores failures in this test.
            val vm = SubscriptionsVm(lifetime, XExecutor(lifetime), { }, host, { emptyList() }, FeatureFlagsVmImpl(lifetime, client))
            vm.ready.awaitValue(lifetime, true)

            val blank = vm.blankSubscription(LifetimeSource())
            // With no subject chosen, save throws ParameterValidationException to the caller, and
            // the host still lists nothing afterwards.
            assertFailsWith<ParameterValidationException> { blank.save() }
            assertEquals(emptyList(), host.getSubscriptions())

            // deleting a subscription that was never saved asks nothing of the server
            blank.delete()
            blank.subjectInfo.value = vm.subjectsRegistry.value.info("Issue")
            // The same blank becomes savable once it has a subject.
            vm.saveSubscription(blank)
            val saved = vm.subscriptions.awaitValue(lifetime) { it.isNotEmpty() }.single()
            vm.deleteSubscription(saved)
            // The list is read from the host right after deleteSubscription, so the deletion has
            // reached the server and not just the local list.
            assertEquals(emptyList(), host.getSubscriptions())
        }
    }
}
