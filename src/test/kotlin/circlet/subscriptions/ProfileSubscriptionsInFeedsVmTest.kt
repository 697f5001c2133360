/*
 * Tests the member's private feeds and what each one holds. The test sets up two subjects with
 * personal targets and two private feeds, then builds the feed list VM over the signed-in
 * workspace. It chooses events and turns a subject off in one feed, polling the server per feed. A
 * custom subscription saved in that feed must not show in the other.
 */
package circlet.subscriptions

import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.executor.XExecutor
import runtime.reactive.awaitValue
import teamserver.SubscriptionsStub

/**
 * The member's private feeds (ProfileSubscriptionsInFeedsVm),
 * the events and subjects taken in a feed (PersonalSubscriptionsVm) and the member's own subscriptions in a feed
 * (SubscriptionsVm over PersonalSubscriptionsVmHost), from the signed-in Workspace against the stand-in.
 */
class ProfileSubscriptionsInFeedsVmTest {
    /**
     * Polls check every 50 ms until it is true and fails with a timeout after 15 s; used for
     * changes that reach the server after the VM updates.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(15_000) { while (!check()) delay(50) }

    @Test
    fun `a feed's events, subjects and own subscriptions reach the server for that feed only`() = onUi {
        SignedInServer().use { s ->
            val subs = SubscriptionsStub(s.server).register()
            subs.addSubject("Issue", "Issues", listOf("Issue.Created", "Issue.Closed"))
            subs.addSubject("Review", "Reviews", listOf("Review.Opened"))
            // Each subject has one personal target offering all of that subject's events.
            subs.personalTarget("Issue", "Issue.Mine", listOf("Issue.Created", "Issue.Closed"))
            subs.personalTarget("Review", "Review.Mine", listOf("Review.Opened"))
            val ws = s.signIn()
            // Both feeds are added after sign-in.
            subs.privateFeed(ws.meID, "Work")
            subs.privateFeed(ws.meID, "Spacebox")
            val failures = mutableListOf<Throwable>()
            // VM errors go to failures, which must be empty at the end.
            val vm = ProfileSubscriptionsInFeedsVm(s.lifetime, ws.me.value, XExecutor(s.lifetime), { failures.add(it) }, ws, { emptyList() })

            // the feed that cannot be deleted first, and chosen
            val feeds = vm.vmPerFeed.awaitValue(timeoutMillis = 15_000) { it.size == 2 }
            // Spacebox, which cannot be deleted, comes first, ahead of Work, even though it was
            // added later.
            assertEquals(listOf("Spacebox" to false, "Work" to true), feeds.map { it.feed.name to it.canDelete })
            // The first feed is the one chosen at start.
            assertEquals("Spacebox", vm.current.value?.feed?.name)

            val work = feeds[1]
            // Subjects appear in the order they were registered.
            val subjects = work.personalSubscriptions.subscriptions.awaitValue(timeoutMillis = 15_000) { it.size == 2 }
            assertEquals(listOf("Issues", "Reviews"), subjects.map { it.subject.name })
            val issues = subjects[0]
            val target = issues.targetVms.single()
            // None of the target's two events is selected at first.
            assertEquals(listOf(0, 2), listOf(issues.selected.value, issues.total.value))
            // Keeps only Issue.Closed among the events the feature flags allow.
            target.enabledEvents.value = target.allEventsAllowedByFeatureFlags.value.filter { it.eventCode == "Issue.Closed" }
            // Only the Work feed gets the event; Spacebox stays empty, as checked below.
            until { subs.enabledEvents(ws.meID, "Work") == setOf("Issue.Closed") }
            assertEquals(1, issues.selected.value)
            // Turning the subject off is stored as a subject switched off for this feed only.
            issues.enabled.value = false
            until { subs.subjectsOff(ws.meID, "Work") == setOf("Issue") }
            assertEquals(emptySet(), subs.enabledEvents(ws.meID, "Spacebox"))

            // the member's own subscription goes to this feed
            val custom = work.customSubscriptions
            custom.ready.awaitValue(s.lifetime, true)
            // The blank subscription gets a lifetime of its own, not the test's.
            val new = custom.blankSubscription(LifetimeSource())
            new.name.value = "My reviews"
            // The subject info comes from the VM's registry; the Review subject has a single
            // event, enabled next.
            new.subjectInfo.value = custom.subjectsRegistry.value.info("Review")
            new.eventTypes.value.single().enabled.value = true
            // Saved into the Work feed only.
            custom.saveSubscription(new)
            custom.subscriptions.awaitValue(timeoutMillis = 15_000) { it.size == 1 }
            assertEquals(listOf("My reviews"), subs.personalSubscriptions(ws.meID, "Work"))
            assertEquals(emptyList(), subs.personalSubscriptions(ws.meID, "Spacebox"))
            // Spacebox's custom subscriptions load too and stay empty.
            feeds[0].customSubscriptions.ready.awaitValue(s.lifetime, true)
            assertEquals(emptyList(), feeds[0].customSubscriptions.subscriptions.value)
            assertTrue(failures.isEmpty())
        }
    }
}
