package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.SyncBatchInfo
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.x.ColumnSortOrder

interface Emojis : Api {
    object Flags : ApiFlags("emojis") {
        object EmojisMeta : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object Search2 : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
        object SyncApi : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun add(emoji: String, attachmentId: String)

    suspend fun customEmojisInfo(query: String, batchInfo: BatchInfo, sortBy: String?, order: ColumnSortOrder?): Batch<CustomEmojiInfo>

    suspend fun delete(emoji: String)

    suspend fun editPicture(emoji: String, attachmentId: String)

    suspend fun emojiList(batchInfo: BatchInfo): Batch<String>

    suspend fun emojisMeta(): EmojisMetaDTO

    suspend fun exists(emoji: String): Boolean

    suspend fun frequentlyUsed(): List<String>

    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<CustomEmojiInfo>

    suspend fun reportUsage(emojis: List<String>)

    suspend fun resolveByUnicode(unicodeSequence: String): String?

    suspend fun returnNonExisting(emojis: List<String>): List<Int>

    suspend fun search(batchInfo: BatchInfo, query: String): Batch<String>

    suspend fun search2(batchInfo: BatchInfo, query: String, version: String?): Batch<EmojiSearchMatchData>

    suspend fun validateEmojiName(emoji: String): String?

    suspend fun validateEmojiPicture(attachmentId: String): String?
}
