package circlet.code.api.compat.impl

import circlet.client.api.RoleDTO
import circlet.code.api.QualityGateApproval
import circlet.code.api.QualityGateAutomationJob
import circlet.code.api.QualityGateCodeOwner
import circlet.code.api.QualityGateCodeOwnersApproval
import circlet.code.api.QualityGateExternalStatus
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

internal fun RoleDTO.jsonify_RoleDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val roleDto = this
    val builder: JsonBuilderContext = __builder
    val code = roleDto.code
    // Nullable fields here and below are left out of the object rather than written as JSON null.
    // Non-null fields are always written.
    if (code != null) {
        builder.put("code", code)
    }
    builder.put("description", roleDto.description)
    builder.put("membersEditable", roleDto.membersEditable)
    builder.put("name", roleDto.name)
    val rightsEditable = roleDto.rightsEditable
    if (rightsEditable != null) {
        builder.put("rightsEditable", rightsEditable)
    }
    builder.put("roleId", roleDto.roleId)
    // The "type" context is opened before the null check. When type is null, nothing is written
    // through it.
    val valueBuilder: JsonValueBuilderContext = builder.putContext("type")
    val roleDTO_type: PermissionRoleType? = roleDto.type
    if (roleDTO_type != null) {
        val permissionRoleType = roleDTO_type
        val __builder = valueBuilder
        permissionRoleType.jsonify_PermissionRoleType(__builder, __registry)
    }
}

internal fun QualityGateApproval.jsonify_QualityGateApproval(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val approval = this
    val builder: JsonBuilderContext = __builder
    // The array is attached before it is filled, so "approvedBy" is always present. With no
    // approvers it is written as [].
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("approvedBy", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(
        arrayNode,
        builder.__factory,
        builder.__mapper
    )
    for (approver in approval.approvedBy) {
        arrayBuilder.push(approver)
    }
    builder.put("minApprovals", approval.minApprovals)
    val passed = approval.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
}

internal fun QualityGateAutomationJob.jsonify_QualityGateAutomationJob(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val job = this
    val builder: JsonBuilderContext = __builder
    builder.put("actual", job.actual)
    builder.put("id", job.id)
    builder.put("name", job.name)
    val passed = job.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
}

internal fun QualityGateCodeOwner.jsonify_QualityGateCodeOwner(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val codeOwner = this
    val builder: JsonBuilderContext = __builder
    // The simple class name acts as the subtype tag, so a Team owner gets "className": "Team". The
    // !! throws for an anonymous subclass, which has no simple name.
    val simpleName = codeOwner::class.simpleName!!
    builder.put("className", simpleName)
    // Every branch writes "approved" only when set and always writes "includesAuthor". The
    // remaining fields differ by subtype.
    when (codeOwner) {
        is QualityGateCodeOwner.Role -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("id", codeOwner.id)
            builder.put("includesAuthor", codeOwner.includesAuthor)
            val name = codeOwner.name
            if (name != null) {
                builder.put("name", name)
            }
        }
        is QualityGateCodeOwner.Team -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            // The team is written through its selector(), not as a nested object. The same holds
            // for profile in the User branch.
            builder.put("team", codeOwner.team.selector())
        }
        is QualityGateCodeOwner.Unknown -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            builder.put("name", codeOwner.name)
        }
        is QualityGateCodeOwner.User -> {
            val approved = codeOwner.approved
            if (approved != null) {
                builder.put("approved", approved)
            }
            builder.put("includesAuthor", codeOwner.includesAuthor)
            builder.put("profile", codeOwner.profile.selector())
        }
    }
}

internal fun QualityGateCodeOwnersApproval.jsonify_QualityGateCodeOwnersApproval(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val approval = this
    val builder: JsonBuilderContext = __builder
    // Same pattern as approvedBy: "owners" is always written, as [] when there are no owners.
    val arrayNode = builder.__factory.arrayNode()
    builder.__node.set<JsonNode>("owners", arrayNode)
    val arrayBuilder = JsonArrayBuilderContext(
        arrayNode,
        builder.__factory,
        builder.__mapper
    )
    for (owner in approval.owners) {
        // each owner is written as its own nested object in the array
        val valueBuilder = arrayBuilder.pushContext()
        // The owner is built in a detached object node and handed to the array slot only after all
        // its fields are written.
        val objNode = valueBuilder.factory.objectNode()
        val ownerBuilder = JsonBuilderContext(objNode, valueBuilder.factory, valueBuilder.mapper)
        owner.jsonify_QualityGateCodeOwner(ownerBuilder, __registry)
        valueBuilder.nodeSetter.invoke(objNode)
    }
    val passed = approval.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
    builder.put("pattern", approval.pattern)
}

internal fun QualityGateExternalStatus.jsonify_QualityGateExternalStatus(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) { val status = this
    val builder: JsonBuilderContext = __builder
    val passed = status.passed
    if (passed != null) {
        builder.put("passed", passed)
    }
    builder.put("serviceName", status.serviceName)
    builder.put("taskId", status.taskId)
    val taskName = status.taskName
    if (taskName != null) {
        builder.put("taskName", taskName)
    }
}
