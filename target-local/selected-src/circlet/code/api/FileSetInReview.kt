package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** The files of one repository a commit set review is limited to. */
@ApiSerializable
data class FileSetInReview(val repository: String?, val files: List<String>)
