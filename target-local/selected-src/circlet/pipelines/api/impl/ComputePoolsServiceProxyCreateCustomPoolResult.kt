package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolIdentifier
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Parses the create response into an identifier, passing the caller's context through to the
 * parser.
 */
private suspend fun createCustomPoolResult(`json`: JsonElement, context: CallContext): ComputePoolIdentifier =
(`json`).parse_ComputePoolIdentifier(context)
