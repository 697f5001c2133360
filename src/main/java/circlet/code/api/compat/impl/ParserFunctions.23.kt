package circlet.code.api.compat.impl

import circlet.code.api.QualityGateCodeOwner
import circlet.code.api.QualityGateCodeOwnersApproval
import circlet.code.api.QualityGateExternalStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

internal suspend fun JsonElement.parse_QualityGateCodeOwner(context: CallContext): QualityGateCodeOwner {
    // The "className" key picks the subtype, so a missing key fails here before any other field is
    // read.
    val className = asObject()["className"]?.asValue()?.stringValue ?: error("Class name is not found")
    return when (className) {
        "User" -> {
            // Keys read with !! are required and throw when absent, while approved stays null when
            // its key is missing.
            QualityGateCodeOwner.User(
                profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue
            )
        }
        "Team" -> {
            QualityGateCodeOwner.Team(
                team = asObject()["team"]!!.parse_Ref_TD_Team(context),
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue
            )
        }
        "Role" -> {
            QualityGateCodeOwner.Role(
                id = asObject()["id"]!!.asValue().stringValue,
                name = asObject()["name"]?.asValue()?.let { it.stringValue },
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue
            )
        }
        "Unknown" -> {
            QualityGateCodeOwner.Unknown(
                name = asObject()["name"]!!.asValue().stringValue,
                approved = asObject()["approved"]?.asValue()?.let { it.boolValue },
                includesAuthor = asObject()["includesAuthor"]!!.asValue().boolValue
            )
        }
        else -> {
            // A name outside the four handled subtypes throws; it is not mapped to Unknown.
            error("Class name is not recognized")
        }
    }
}

/**
 * If any one owner fails to parse, the whole list fails with it.
 */
internal suspend fun JsonElement.parse_List_QualityGateCodeOwner(context: CallContext): List<QualityGateCodeOwner> =
    asArray().map { it.parse_QualityGateCodeOwner(context) }

/**
 * pattern and owners are required; passed stays null when its key is absent.
 */
internal suspend fun JsonElement.parse_QualityGateCodeOwnersApproval(context: CallContext): QualityGateCodeOwnersApproval {
    return QualityGateCodeOwnersApproval(
        pattern = asObject()["pattern"]!!.asValue().stringValue,
        owners = asObject()["owners"]!!.parse_List_QualityGateCodeOwner(context),
        passed = asObject()["passed"]?.asValue()?.let { it.boolValue }
    )
}

internal suspend fun JsonElement.parse_List_QualityGateCodeOwnersApproval(context: CallContext): List<QualityGateCodeOwnersApproval> =
    asArray().map { it.parse_QualityGateCodeOwnersApproval(context) }

/**
 * serviceName and taskId are required; taskName and passed stay null when their keys are absent.
 */
internal suspend fun JsonElement.parse_QualityGateExternalStatus(context: CallContext): QualityGateExternalStatus {
    return QualityGateExternalStatus(
        serviceName = asObject()["serviceName"]!!.asValue().stringValue,
        taskId = asObject()["taskId"]!!.asValue().stringValue,
        taskName = asObject()["taskName"]?.asValue()?.let { it.stringValue },
        passed = asObject()["passed"]?.asValue()?.let { it.boolValue }
    )
}
