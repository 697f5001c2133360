package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What holds a document or folder (a member's personal documents, a project's book) and which
 * rights the current user has in it.
 */
@ApiSerializable
sealed class DocumentContainerInfo {
    abstract val type: DocumentContainerType
    abstract val grantedRights: List<String>?
}

@ApiSerializable
data class PersonalDocumentContainerInfo(
    val owner: Ref<TD_MemberProfile>,
    override val grantedRights: List<String>?
) : DocumentContainerInfo() {
    override val type: DocumentContainerType get() = DocumentContainerType.PersonalDocs
}

@ApiSerializable
data class ProjectBookContainerInfo(
    val project: Ref<PR_Project>,
    override val grantedRights: List<String>?
) : DocumentContainerInfo() {
    override val type: DocumentContainerType get() = DocumentContainerType.ProjectBook
}

/**
 * A container the current user cannot see.
 */
@ApiSerializable
object InaccessibleContainerInfo : DocumentContainerInfo() {
    override val type: DocumentContainerType get() = DocumentContainerType.Inaccessible
    override val grantedRights: List<String>? get() = null
}

fun Document.getContainerInfo(): DocumentContainerInfo = containerInfo ?: InaccessibleContainerInfo

fun DocumentFolder.getContainerInfo(): DocumentContainerInfo = containerInfo ?: InaccessibleContainerInfo
