// Stand-in for the team server's polls service (Polls): each poll is a PollRecord (arena "poll") with one VoteGroup per
// option, counted from the voters kept here and marked for the signed-in user; votes (addVotes, switch, deleteAllVotes),
// new options of extendable polls (newVariant) and an option's voters (getAllInfo). Register it
// on a TeamServer with PollsStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.node.ObjectNode

class PollsStub(private val server: TeamServer, private val profiles: ProfilesStub) {
    private val json = server.json

    private class Option(val name: String, val owner: String?, val voters: LinkedHashSet<String> = LinkedHashSet())
    private class Poll(val id: String, val question: String, val owner: String, val multiChoice: Boolean, val extendable: Boolean, val options: MutableList<Option>)

    private val polls = LinkedHashMap<String, Poll>()

    private val me: String get() = profiles.me["id"].asText()

    fun register(): PollsStub {
        val s = server.services
        s["Polls/addVotes"] = { call -> vote(call.payload["pollId"].asText(), call.payload["variants"].map { it.asInt() }, me); json.objectNode() }
        s["Polls/switch"] = { call ->
            val variant = call.payload["variant"].asInt()
            change(call.payload["pollId"].asText()) { poll ->
                val voters = option(poll, variant).voters
                if (!voters.remove(me)) vote(poll, listOf(variant), me)
            }
            json.objectNode()
        }
        s["Polls/deleteAllVotes"] = { call -> change(call.payload["pollId"].asText()) { p -> p.options.forEach { it.voters.remove(me) } }; json.objectNode() }
        s["Polls/newVariant"] = { call ->
            val name = call.payload["name"].asText()
            change(call.payload["pollId"].asText()) { poll ->
                if (!poll.extendable) throw CallFailure("The poll takes no new options")
                if (poll.options.any { it.name == name }) throw CallFailure("The poll has the option $name already")
                poll.options.add(Option(name, me))
            }
            json.objectNode()
        }
        s["Polls/getAllInfo"] = { call ->
            val voters = synchronized(polls) { option(poll(call.payload["pollId"].asText()), call.payload["variant"].asInt()).voters.toList() }
            json.arrayNode().also { a -> voters.forEach { a.add("${ProfilesStub.PEOPLE}/$it") } }
        }
        return this
    }

    /** Opens the poll [id] of the signed-in user with [options]; returns its record. */
    fun poll(id: String, question: String, options: List<String>, multiChoice: Boolean = false, extendable: Boolean = true): ObjectNode =
        synchronized(polls) {
            polls[id] = Poll(id, question, me, multiChoice, extendable, options.mapTo(mutableListOf()) { Option(it, null) })
            store(polls[id]!!)
        }

    /** [profileId]'s votes for the options [variants] of the poll [id]. */
    fun vote(id: String, variants: List<Int>, profileId: String) = change(id) { vote(it, variants, profileId) }

    /** The options of the poll [id], each with the ids of its voters. */
    fun votes(id: String): Map<String, List<String>> = synchronized(polls) { poll(id).options.associate { it.name to it.voters.toList() } }

    private fun vote(poll: Poll, variants: List<Int>, profileId: String) {
        val options = variants.map { option(poll, it) }
        if (!poll.multiChoice && (variants.size > 1 || poll.options.any { profileId in it.voters && it !in options })) {
            throw CallFailure("The poll takes one vote")
        }
        options.forEach { it.voters.add(profileId) }
    }

    private fun poll(id: String): Poll = polls[id] ?: throw CallFailure("Poll $id not found")

    private fun option(poll: Poll, variant: Int): Option = poll.options.getOrNull(variant) ?: throw CallFailure("The poll has no option $variant")

    private fun change(id: String, body: (Poll) -> Unit) = synchronized(polls) {
        val poll = poll(id)
        body(poll)
        store(poll)
    }

    private fun store(poll: Poll): ObjectNode {
        fun ref(profileId: String) = "${ProfilesStub.PEOPLE}/$profileId"
        val votes = json.arrayNode()
        poll.options.forEach { o ->
            votes.addObject().put("variantName", o.name).put("count", o.voters.size).put("meVote", me in o.voters).also { g ->
                g.set<ObjectNode>("lastUsers", json.arrayNode().also { a -> o.voters.forEach { a.add(ref(it)) } })
                if (o.owner != null) g.put("owner", ref(o.owner))
            }
        }
        val record = json.objectNode().put("className", "PollRecord").put("id", poll.id).put("arenaId", ARENA).put("archived", false)
            .put("owner", ref(poll.owner)).put("question", poll.question).put("anonymous", false)
            .put("countPeople", poll.options.flatMap { it.voters }.toSet().size).put("meVote", poll.options.any { me in it.voters })
            .put("closed", false).put("extendable", poll.extendable).put("multiChoice", poll.multiChoice)
        record.set<ObjectNode>("votes", votes)
        server.store.put(record)
        return record
    }

    companion object {
        const val ARENA = "poll"
    }
}
