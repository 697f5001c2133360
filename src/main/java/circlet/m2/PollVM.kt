/*
 * Wraps a reactive poll record and turns user clicks into vote changes. Each changing method reads
 * the current derived view and builds an edited copy of the record. It passes that copy to the
 * arena through applyOptimisticUpdate and only then calls the polls API, so the local record
 * changes before the server call is made. The record, its id and its arena id are read fresh from
 * the property on every use, and itemPoll follows the property's live value.
 */
package circlet.m2

import circlet.client.api.PollRecord
import circlet.client.api.Polls
import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.client.api.impl.polls
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.millis
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.derived

class PollVM(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val property: Property<PollRecord>,
    val me: Ref<TD_MemberProfile>,
    private val apiFlags: ApiVersionsVm
) : Lifetimed {
    /**
     * These are getters rather than stored values, so each call sees the property's latest record.
     */
    private val id: String get() = property.value.id
    private val arenaId: String get() = property.value.arenaId
    private val record: PollRecord get() = property.value

    companion object : KLogging()

    /**
     * This is recomputed from the live record, and the methods below read itemPoll.value at call
     * time.
     */
    val itemPoll: Property<ItemPollVM> = derived { item(property.live, me) }

    /**
     * Counts the groups that hold the current user's vote; flags true, false, true give 2.
     */
    private val ItemPollVM.meVotesCounter: Int
        get() = votes.sumOf { if (it.meVote) 1 else 0 }

    suspend fun newVariant(name: String) {
        val arena = client.arena.lookupArena(arenaId)
        val oldRecord = record
        val newVoteGroup = VoteGroup(name, 0, false, emptyList(), me)
        // The new group starts with zero votes, no own vote and no users, and is placed after all
        // existing groups.
        arena.applyOptimisticUpdate(oldRecord.copy(votes = oldRecord.votes + newVoteGroup))

        client.api.polls().newVariant(id, name)
    }

    /**
     * Toggles the vote: a group that already holds my vote is unvoted, and any other group gets a
     * vote. An out-of-range index throws inside the launched coroutine.
     */
    fun toClick(variant: Int) {
        launch(Ui) {
            if (itemPoll.value.votes[variant].meVote) {
                unVote(variant)
            } else {
                vote(listOf(variant))
            }
        }
    }

    suspend fun vote(variants: List<Int>) {
        val item = itemPoll.value
        // The local edit is applied only while canVoteMore holds.
        if (item.canVoteMore) {
            val newVotes = item.votes.run {
                var newVotes = toMutableList()
                for (variant in variants) {
                    val group = item.votes[variant]
                    // Groups that already carry my vote are skipped, so repeating a variant in the
                    // list adds at most one vote to it.
                    if (!group.meVote) {
                        newVotes = newVotes.apply {
                            this[variant] = group.copy(
                                count = group.count + 1,
                                meVote = true,
                                lastUsers = group.lastUsers + (item.me)
                            )
                        }
                    }
                }
                newVotes
            }
            val arena = client.arena.lookupArena(arenaId)
            arena.applyOptimisticUpdate(
                record.copy(
                    meVote = true,
                    countPeople = if (!item.meVote) item.countPeople + 1 else item.countPeople,
                    votes = newVotes
                )
            )
        }
        // With the AddVotes flag, one call sends all the variants; without it, each variant is
        // sent through switch in turn.
        apiFlags.ifApiFlagGranted(Polls.Flags.AddVotes, { client.api.polls().addVotes(item.id, variants) }, {
            variants.forEach { client.api.polls().switch(item.id, it) }
        })
    }

    suspend fun unVoteAll() {
        val item = itemPoll.value
        if (item.meVote && !item.expired) {
            val newVotes = item.votes.map { group ->
                if (group.meVote)
                    group.copy(count = group.count - 1, meVote = false, lastUsers = group.lastUsers.filter { it != item.me })
                else group
            }

            val arena = client.arena.lookupArena(arenaId)
            arena.applyOptimisticUpdate(
                record.copy(
                    meVote = false,
                    countPeople = item.countPeople - 1,
                    votes = newVotes
                )
            )

            client.api.polls().deleteAllVotes(item.id)
        }
    }

    private suspend fun unVote(variant: Int) {
        val item = itemPoll.value
        // Uses the same guard as unVoteAll.
        if (item.meVote && !item.expired) {
            val group = item.votes[variant]
            // the user still counts as a voter while other own votes remain
            val stillMeVote = item.meVotesCounter > 1

            val newGroup =
                group.copy(count = group.count - 1, meVote = false, lastUsers = group.lastUsers.filter { it != item.me })

            val newCount = item.countPeople - (if (stillMeVote) 0 else 1)

            val newVotes = item.votes.mapIndexed { index, voteGroup ->
                if (index == variant) newGroup else voteGroup
            }

            val arena = client.arena.lookupArena(arenaId)
            arena.applyOptimisticUpdate(
                record.copy(
                    meVote = stillMeVote,
                    countPeople = newCount,
                    votes = newVotes
                )
            )

            // The same switch call that adds a vote in the fallback path of vote is used here to
            // remove this one.
            client.api.polls().switch(item.id, variant)
        }
    }

    suspend fun getCSV(): String = client.api.polls().getCSV(id)

    suspend fun userList(group: VoteGroup, variant: Int): List<Ref<TD_MemberProfile>> {
        // lastUsers may hold only some of the voters. When count exceeds its size, for example 5
        // votes against 3 listed users, the full list is fetched from the server.
        val list = if (group.count > group.lastUsers.size) client.api.polls().getAllInfo(
            id,
            variant
        ) else group.lastUsers

        // A current user who voted is moved to the end and appears exactly once.
        return if (list.any { it.id == me.id }) list.filter { it.id != me.id } + me else list
    }
}

/** The poll as [me] sees it. */
internal fun item(record: PollRecord, me: Ref<TD_MemberProfile>): ItemPollVM =
    ItemPollVM(
        me = me,
        id = record.id,
        owner = record.owner,
        question = record.question,
        meVote = record.meVote,
        countPeople = record.countPeople,
        anonymous = record.anonymous,
        closed = record.closed,
        extendable = record.extendable,
        multiChoice = record.multiChoice,
        ended = record.closed,
        expirationTime = record.expirationTime?.let { KDateTime(org.joda.time.DateTime(it.millis).toString()) },
        votes = record.votes
    )
