package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface Polls : Api {
    object Flags : ApiFlags("polls") {
        object AddVotes : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun addVote(pollId: String, variant: Int)

    suspend fun addVotes(pollId: String, variants: List<Int>)

    suspend fun createPoll(channelId: String?, question: String, variants: List<String>, anonymous: Boolean, closed: Boolean, extendable: Boolean, multiChoice: Boolean, expirationTime: KDateTime?): String

    suspend fun deleteAllVotes(pollId: String)

    suspend fun deleteVote(pollId: String, variant: Int)

    suspend fun getAllInfo(pollId: String, variant: Int): List<Ref<TD_MemberProfile>>

    suspend fun getCSV(pollId: String): String

    suspend fun newVariant(pollId: String, name: String)

    suspend fun switch(pollId: String, variant: Int)

    suspend fun updatePoll(pollId: String, question: String?, newVariants: List<String>, anonymous: Boolean?, closed: Boolean?, multiChoice: Boolean?, extendable: Boolean?, expirable: Boolean?, expirationTime: KDateTime?)
}
