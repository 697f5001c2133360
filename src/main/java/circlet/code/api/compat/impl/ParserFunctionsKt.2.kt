package circlet.code.api.compat.impl

import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.wrap

internal suspend fun JsonElement.parse_List_Ref_ES_App(context: CallContext): List<Ref<ES_App>> { val element = this
    // The cast requires asArray to return a JsonArrayWrapper; any other implementation throws
    // ClassCastException.
    val jsonArrayWrapper = element.asArray() as JsonArrayWrapper
    val nativeList = jsonArrayWrapper.arrayNode

    return buildList(nativeList.size()) {
        for (i in 0 until nativeList.size()) {
            val e = nativeList.get(i)
            val el = e.wrap()
            // A null entry is skipped, not kept, so the result can be shorter than the array, and
            // the capacity given to buildList is only an upper bound.
            val item = el.parse_RefNullable_ES_App(context) ?: continue
            add(item)
        }
    }
}

internal fun JsonElement.parse_FeatureFlagStatus(context: CallContext): FeatureFlagStatus { val element = this
    val wrapper = element.asValue()
    val value = wrapper.stringValue()
    // enumValueOf matches the constant name exactly and throws IllegalArgumentException for any
    // other string.
    return enumValueOf(value)
}

internal suspend fun JsonElement.parse_FeatureFlagDate(context: CallContext): FeatureFlagDate { val element = this
    // All three date parts are required. No range check is made here, so the values reach
    // FeatureFlagDate as read.
    val year = element.asObject()["year"]!!.asValue().intValue()
    val month = element.asObject()["month"]!!.asValue().intValue()
    val day = element.asObject()["day"]!!.asValue().intValue()
    return FeatureFlagDate(year, month, day)
}

internal suspend fun JsonElement.parse_FeatureFlag(context: CallContext): FeatureFlag { val element = this
    val name = element.asObject()["name"]!!.asValue().stringValue()
    val description = element.asObject()["description"]!!.asValue().stringValue()
    val status = element.asObject()["status"]!!.let { it.parse_FeatureFlagStatus(context) }
    val owner = element.asObject()["owner"]!!.asValue().stringValue()
    // since and issueNumber are optional and become null when the lookup yields null; the required
    // fields above throw NullPointerException instead.
    val since = element.asObject()["since"]?.let { it.parse_FeatureFlagDate(context) }
    val issueNumber = element.asObject()["issueNumber"]?.asValue()?.intValue()

    return FeatureFlag(
        name = name,
        description = description,
        status = status,
        owner = owner,
        since = since,
        issueNumber = issueNumber,
    )
}

internal suspend fun JsonElement.parse_DTO_Right(context: CallContext): DTO_Right { val element = this
    val typeCodeElement = element.asObject()["typeCode"]!!
    val typeCode = typeCodeElement.asValue().stringValue()

    val codeElement = element.asObject()["code"]!!
    val code = codeElement.asValue().stringValue()

    return DTO_Right(typeCode, code)
}

internal suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> { val element = this
    val jsonArrayWrapper = element.asArray() as JsonArrayWrapper
    val nativeList = jsonArrayWrapper.arrayNode

    // Unlike the app list, every entry must parse: one failing right aborts the whole role. Order
    // follows the array.
    return (0 until nativeList.size()).map { i ->
        val e = nativeList.get(i)
        val el = e.wrap()
        el.parse_DTO_Right(context)
    }
}

internal suspend fun JsonElement.parse_DTO_Role(context: CallContext): DTO_Role { val element = this
    val roleId = element.asObject()["roleId"]!!.asValue().stringValue()
    val title = element.asObject()["title"]!!.asValue().stringValue()
    val fullTitle = element.asObject()["fullTitle"]!!.asValue().stringValue()
    val code = element.asObject()["code"]?.asValue()?.stringValue()
    val category = element.asObject()["category"]?.asValue()?.stringValue()
    val editable = element.asObject()["editable"]!!.asValue().boolValue()
    val resetToDefaultsAvailable = element.asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue()
    val featureFlag = element.asObject()["featureFlag"]?.let { it.parse_FeatureFlag(context) }
    // rights is required, though an empty array still gives an empty list.
    val rights = element.asObject()["rights"]!!.let { it.parse_List_DTO_Right(context) }

    return DTO_Role(
        roleId = roleId,
        title = title,
        fullTitle = fullTitle,
        code = code,
        category = category,
        editable = editable,
        resetToDefaultsAvailable = resetToDefaultsAvailable,
        featureFlag = featureFlag,
        rights = rights,
    )
}
