/*
 * Calls polls, stars, to-dos and private feeds with no service registered beyond those of
 * ApiStubs, directly after connected. The first test walks the normal paths. A vote, a star and
 * unstar, a to-do change and a feed deletion are each checked by reading the state back. The
 * second test checks that bad input comes back as RpcException, with a message naming the cause.
 */
package circlet.client.api

import circlet.client.api.impl.polls
import circlet.client.api.impl.star
import circlet.client.api.impl.subscriptions
import circlet.client.api.impl.todo
import circlet.common.star.StarredItemKind
import circlet.platform.client.onUi
import circlet.platform.client.property
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import runtime.RpcException
import runtime.reactive.awaitValue

class ChatServicesTest {
    @Test
    fun `a poll is voted on, a topic starred and unstarred, to-dos and private feeds added and listed`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val polls = stubs.api.polls()
            // The poll has two variants, at indexes 0 and 1, and the returned id is what addVote
            // and getAllInfo take.
            val poll = polls.createPoll(null, "Lunch?", listOf("Pizza", "Sushi"), false, false, false, false, null)
            // The same user votes 0 and then 1, and afterwards variant 0 has no voters and variant
            // 1 has only the current user. So a second vote replaces the first instead of adding
            // to it.
            polls.addVote(poll, 0)
            polls.addVote(poll, 1)
            assertTrue(polls.getAllInfo(poll, 0).isEmpty())
            // getAllInfo gives profile references, which are resolved to read the username; the
            // connected user is "me".
            assertEquals(listOf("me"), polls.getAllInfo(poll, 1).map { it.resolve().username })

            val star = stubs.api.star()
            star.addStar("topic-1", StarredItemKind.Topic)
            star.addStar("topic-2", StarredItemKind.Topic)
            // Unstarring topic-1 leaves only topic-2 among the starred topics.
            star.addUnstar("topic-1", StarredItemKind.Topic)
            assertEquals(listOf("topic-2"), star.starredTopics())

            val todo = stubs.api.todo()
            val first = todo.createTask("Write the report", null)
            todo.createTask("Book a room", null)
            todo.updateTask(first.id, null, null, false)
            // the change comes back as an update of the to-do arena
            first.property().awaitValue { it.status == TodoStatus.Closed }
            val items = todo.todos().map { it!!.resolve() }.associate { (it.content as TodoItemContentText).text to it.status }
            assertEquals(mapOf("Write the report" to TodoStatus.Closed, "Book a room" to TodoStatus.Open), items)

            val subscriptions = stubs.api.subscriptions()
            val alerts = subscriptions.createPrivateFeed(ProfileIdentifier.Me, "Alerts", "bell", PrivateFeedColor.Orange)
            subscriptions.createPrivateFeed(ProfileIdentifier.Me, "Reviews", "eye", PrivateFeedColor.Blue)
            // Deleting Alerts by id leaves only Reviews, with its own color.
            subscriptions.deletePrivateFeed(alerts.id)
            assertEquals(listOf("Reviews" to PrivateFeedColor.Blue), subscriptions.privateFeeds(ProfileIdentifier.Me).map { it.name to it.color })
        }
    }

    @Test
    fun `votes on unknown polls or variants, empty to-dos and second feeds of one name are refused`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val polls = stubs.api.polls()
            val poll = polls.createPoll(null, "Lunch?", listOf("Pizza", "Sushi"), false, false, false, false, null)
            // Index 2 lies past the two variants, 0 and 1.
            assertTrue(assertFailsWith<RpcException> { polls.addVote(poll, 2) }.message!!.contains("has no variant 2"))
            assertTrue(assertFailsWith<RpcException> { polls.addVote("poll-x", 0) }.message!!.contains("Poll poll-x not found"))
            // A to-do text of a single space counts as empty.
            assertTrue(assertFailsWith<RpcException> { stubs.api.todo().createTask(" ", null) }.message!!.contains("needs a text"))
            stubs.api.subscriptions().createPrivateFeed(ProfileIdentifier.Me, "Alerts", "bell", PrivateFeedColor.Orange)
            // The same name with a different color is still a duplicate, so the name alone
            // decides.
            assertTrue(assertFailsWith<RpcException> {
                stubs.api.subscriptions().createPrivateFeed(ProfileIdentifier.Me, "Alerts", "bell", PrivateFeedColor.Blue)
            }.message!!.contains("already exists"))
        }
    }
}
