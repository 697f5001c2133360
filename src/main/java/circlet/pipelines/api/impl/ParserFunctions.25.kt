package circlet.pipelines.api.impl

import circlet.pipelines.api.FileArtifactRuleDTO
import circlet.pipelines.api.FileCacheRuleDTO
import circlet.pipelines.api.FileStoreDTO
import circlet.pipelines.api.FileTransferCondition
import circlet.platform.api.CallContext
import runtime.json.*

private suspend fun JsonElement.parse_FileStoreDTO(context: CallContext): FileStoreDTO =
    when (asObject()["className"]?.asValue()?.stringValue()) {
        "Repository" -> FileStoreDTO.Repository(
            asObject()["name"]!!.asValue().stringValue(),
            asObject()["path"]!!.asValue().stringValue()
        )
        "Text" -> FileStoreDTO.Text(
            asObject()["value"]!!.asValue().stringValue()
        )
        // A missing className lands here; an unknown one goes to the else branch.
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }

/**
 * valueOf needs the exact enum constant name and throws IllegalArgumentException on anything else.
 * The context is never read.
 */
private fun JsonElement.parse_FileTransferCondition(@Suppress("UNUSED_PARAMETER") context: CallContext):
        FileTransferCondition = FileTransferCondition.valueOf(this.asValue().stringValue())

/**
 * A missing field fails the !! with a NullPointerException, not an IllegalStateException. Upload
 * needs every Download field plus failOnMissing, archive and onStatus.
 */
private suspend fun JsonElement.parse_FileArtifactRuleDTO(context: CallContext): FileArtifactRuleDTO =
    when (this.asObject()["className"]?.asValue()?.stringValue()) {
        "Download" -> FileArtifactRuleDTO.Download(
            this.asObject()["location"]!!.parse_FileStoreDTO(context),
            this.asObject()["localPath"]!!.asValue().stringValue(),
            this.asObject()["remotePath"]!!.asValue().stringValue()
        )
        "Upload" -> FileArtifactRuleDTO.Upload(
            this.asObject()["location"]!!.parse_FileStoreDTO(context),
            this.asObject()["localPath"]!!.asValue().stringValue(),
            this.asObject()["remotePath"]!!.asValue().stringValue(),
            this.asObject()["failOnMissing"]!!.asValue().boolValue(),
            this.asObject()["archive"]!!.asValue().boolValue(),
            this.asObject()["onStatus"]!!.parse_FileTransferCondition(context)
        )
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }

/**
 * Any element that is not an array gives null instead of an error; an empty array gives an empty
 * list.
 */
private suspend fun JsonElement.parse_ListNullable_FileArtifactRuleDTO(context: CallContext): List<FileArtifactRuleDTO>? {
    return if (isArray()) this.asArray().map { it.parse_FileArtifactRuleDTO(context) } else null
}

/**
 * All four keys are required, and restoreKeys must be present even when empty.
 */
private suspend fun JsonElement.parse_FileCacheRuleDTO(context: CallContext): FileCacheRuleDTO = FileCacheRuleDTO(
    this.asObject()["location"]!!.parse_FileStoreDTO(context),
    this.asObject()["localPath"]!!.asValue().stringValue(),
    this.asObject()["storeKey"]!!.asValue().stringValue(),
    this.asObject()["restoreKeys"]!!.parse_Collection_String(context)
)

private suspend fun JsonElement.parse_ListNullable_FileCacheRuleDTO(context: CallContext): List<FileCacheRuleDTO>? {
    return if (isArray()) this.asArray().map { it.parse_FileCacheRuleDTO(context) } else null
}
