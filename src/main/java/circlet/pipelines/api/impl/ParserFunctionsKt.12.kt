@file:JvmName("ParserFunctionsKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.AutomationProjectConfig
import circlet.pipelines.api.DslEvaluationConfig
import circlet.pipelines.api.DslEvaluationStatus
import circlet.pipelines.api.DslRuntimeInfo
import circlet.pipelines.api.FileArtifactsConfig
import circlet.pipelines.api.GeneralTriggeringState
import circlet.pipelines.api.MavenCoordinates
import circlet.pipelines.api.TriggeringStateAction
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// JSON-to-model parsers and JSON builders for pipeline DSL settings.

// === Serializer for MavenCoordinates ===
private fun MavenCoordinates.jsonify_MavenCoordinates(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    __builder.put("artifactId", artifactId)
    __builder.put("groupId", groupId)
    __builder.put("version", version)
}

// === Serializer for DslRuntimeInfo ===
private fun DslRuntimeInfo.jsonify_DslRuntimeInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    // The nested object is always written; it stays empty when there are no coordinates
    __builder.putValue("mavenCoordinates") { value { this@jsonify_DslRuntimeInfo.mavenCoordinates?.jsonify_MavenCoordinates(this, 
                                                                                                                           __registry) } }
    __builder.put("mavenRepoUrl", mavenRepoUrl)
}

// === Serializer for DslEvaluationConfig ===
public fun DslEvaluationConfig.jsonify_DslEvaluationConfig(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
    // The array is always written, so an empty opt-in list appears as an empty array rather than a
    // missing key.
    __builder.putArray("experimentalOptIns") { this@jsonify_DslEvaluationConfig.experimentalOptIns.forEach { arrayVal -> push(arrayVal) } }
    // runtimeInfo follows the same pattern as mavenCoordinates: the key is always written, and a
    // null value leaves its object empty.
    __builder.putValue("runtimeInfo") { value { this@jsonify_DslEvaluationConfig.runtimeInfo?.jsonify_DslRuntimeInfo(this, 
                                                                                                                   __registry) } }
}

// === Parser for DslEvaluationStatus ===
private fun JsonElement.parse_DslEvaluationStatus(context: CallContext): DslEvaluationStatus {
    // valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
    // for any other string.
    return DslEvaluationStatus.valueOf(asValue().stringValue())
}

// === Parser for AbstractDslEvaluationDTO ===
public suspend fun JsonElement.parse_AbstractDslEvaluationDTO(context: CallContext): AbstractDslEvaluationDTO {
    // The "className" field picks the subtype. Only DslEvaluationDTO reads further fields, and
    // each of them is required: a missing one fails with a NullPointerException.
    return when(val className = asObject()["className"]?.asValue()?.stringValue()) {
        "DslEvaluationDTO" -> AbstractDslEvaluationDTO.DslEvaluationDTO(repoName = asObject()["repoName"]!!.asValue()!!.stringValue(), branch = asObject()["branch"]!!.asValue()!!.stringValue(), commit = asObject()["commit"]!!.asValue()!!.stringValue(), blob = asObject()["blob"]!!.asValue()!!.stringValue(), status = asObject()["status"]!!.parse_DslEvaluationStatus(context), evaluationId = asObject()["evaluationId"]!!.asValue()!!.stringValue())
        "NoEvaluationDTO" -> AbstractDslEvaluationDTO.NoEvaluationDTO
        
        // The null case covers both a missing "className" and one that is not a plain value.
        // Either way parsing stops with IllegalStateException.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

// === Parser for AutomationProjectConfig ===
public suspend fun JsonElement.parse_AutomationProjectConfig(context: CallContext): AutomationProjectConfig {
    // Only "message" is optional and becomes null when absent. "disabledRepos" and
    // "triggeringEnabled" must be present.
    return AutomationProjectConfig(disabledRepos = asObject()["disabledRepos"]!!.parse_List_String(context), triggeringEnabled = asObject()["triggeringEnabled"]!!.asValue()!!.boolValue(), message = asObject()["message"]?.asValue()?.stringValue())
}

// === Parser for TriggeringStateAction ===
private suspend fun JsonElement.parse_TriggeringStateAction(context: CallContext): TriggeringStateAction {
    return TriggeringStateAction(text = asObject()["text"]!!.asValue()!!.stringValue(), url = asObject()["url"]!!.asValue()!!.stringValue())
}

// === Parser for List<TriggeringStateAction> ===
private suspend fun JsonElement.parse_List_TriggeringStateAction(context: CallContext): List<TriggeringStateAction> = asArray().map {
    // Element order is kept, and an empty array gives an empty list.
    it.parse_TriggeringStateAction(context)
}

// === Parser for GeneralTriggeringState ===
private suspend fun JsonElement.parse_GeneralTriggeringState(context: CallContext): GeneralTriggeringState {
    // The subtype is chosen the same way as in AbstractDslEvaluationDTO. "Allowed" is a singleton
    // and ignores every other key.
    return when(val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Allowed" -> GeneralTriggeringState.Allowed
        "NotAllowed" -> GeneralTriggeringState.NotAllowed(title = asObject()["title"]!!.asValue()!!.stringValue(), description = asObject()["description"]!!.asValue()!!.stringValue(), actions = asObject()["actions"]!!.parse_List_TriggeringStateAction(context))
        
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

// === Parser for FileArtifactsConfig ===
public suspend fun JsonElement.parse_FileArtifactsConfig(context: CallContext): FileArtifactsConfig {
    return FileArtifactsConfig(repositoryName = asObject()["repositoryName"]!!.asValue()!!.stringValue(), basePath = asObject()["basePath"]!!.asValue()!!.stringValue())
}
