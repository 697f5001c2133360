package circlet.pipelines.api.impl

import circlet.pipelines.api.ComposeServiceDTO
import circlet.pipelines.api.ServiceContainerDTO
import circlet.pipelines.api.UserServiceContainerDTO
import circlet.pipelines.common.api.ActionExecutionStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_ListNullable_String(context: CallContext): List<String>? {
    // A non-array element yields null instead of failing, so a mistyped list reads the same as an
    // absent one.
    val asArray = if (isArray()) asArray() else null
    if (asArray !== null) {
        return asArray.map { it: JsonElement ->
            it.asValue().stringValue()
        }
    }
    return null
}

private suspend fun JsonElement.parse_ServiceContainerDTO(context: CallContext): ServiceContainerDTO {
    // "className" selects which concrete service container type to build
    val classNameValue = asObject().get("className")?.asValue()
    val className = classNameValue?.stringValue()
    if (className == "ComposeServiceDTO") {
        // Fields read with !! are required, and a missing key throws NullPointerException before
        // any DTO is built.
        val id = asObject().get("id")!!.asValue().stringValue()
        val serviceExecutionId = asObject().get("serviceExecutionId")!!.asValue().stringValue()
        val name = asObject().get("name")!!.asValue().stringValue()
        val imageValue = asObject().get("image")?.asValue()
        val image = imageValue?.stringValue()
        val environment = asObject().get("environment")!!.parse_List_Pair_String_String(context)
        val entryPointValue = asObject().get("entryPoint")?.asValue()
        val entryPoint = entryPointValue?.stringValue()
        val essential = asObject().get("essential")!!.asValue().boolValue()
        // An absent "volumes" key and a non-array value both leave volumes null.
        val volumes = asObject().get("volumes")?.let { it ->
            it.parse_ListNullable_String(context)
        }
        return ComposeServiceDTO(id, serviceExecutionId, name, image, environment, entryPoint, essential, volumes)
    } else if (className == "UserServiceContainerDTO") {
        val id = asObject().get("id")!!.asValue().stringValue()
        // Here "image" is required, unlike in ComposeServiceDTO.
        val image = asObject().get("image")!!.asValue().stringValue()
        val aliasValue = asObject().get("alias")?.asValue()
        val alias = aliasValue?.stringValue()
        val entryPointValue = asObject().get("entryPoint")?.asValue()
        val entryPoint = entryPointValue?.stringValue()
        return UserServiceContainerDTO(id, image, alias, entryPoint)
    } else {
        // A missing and an unknown class name fail with different messages.
        if (className == null) error("Class name is not found")
        error("Class name is not recognized")
    }
}

private suspend fun JsonElement.parse_List_ServiceContainerDTO(context: CallContext): List<ServiceContainerDTO> {
    return asArray().map { it ->
        it.parse_ServiceContainerDTO(context)
    }
}

private fun JsonElement.parse_ActionExecutionStatus(context: CallContext): ActionExecutionStatus {
    // enumValueOf matches the constant name exactly, case included, and throws
    // IllegalArgumentException for any other string.
    return enumValueOf<ActionExecutionStatus>(asValue().stringValue())
}
