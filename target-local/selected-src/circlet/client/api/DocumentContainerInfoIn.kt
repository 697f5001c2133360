package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentContainerInfoIn

@ApiSerializable
data class PersonalDocumentContainerInfoIn(val profile: ProfileIdentifier) : DocumentContainerInfoIn()

@ApiSerializable
data class ProjectBookContainerInfoIn(val project: ProjectIdentifier) : DocumentContainerInfoIn()
