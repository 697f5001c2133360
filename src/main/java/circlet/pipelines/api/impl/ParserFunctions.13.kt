package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecRightDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.map

// Parses a JSON array into a collection of JobExecRightDTO values, one per element.
private suspend fun JsonElement.parse_Collection_JobExecRightDTO(context: CallContext):Collection<JobExecRightDTO> =
	this.asArray().map { it.parse_JobExecRightDTO(context) }
