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

private suspend fun parse_List_Ref_ES_App(element: JsonElement, context: CallContext): List<Ref<ES_App>> {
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
            val item = parse_RefNullable_ES_App(el, context) ?: continue
            add(item)
        }
    }
}

private fun parse_FeatureFlagStatus(element: JsonElement, context: CallContext): FeatureFlagStatus {
    val wrapper = element.asValue()
    val value = wrapper.stringValue()
    // enumValueOf matches the constant name exactly and throws IllegalArgumentException for any
    // other string.
    return enumValueOf(value)
}

private suspend fun parse_FeatureFlagDate(element: JsonElement, context: CallContext): FeatureFlagDate {
    // All three date parts are required. No range check is made here, so the values reach
    // FeatureFlagDate as read.
    val year = element.asObject()["year"]!!.asValue().intValue()
    val month = element.asObject()["month"]!!.asValue().intValue()
    val day = element.asObject()["day"]!!.asValue().intValue()
    return FeatureFlagDate(year, month, day)
}

private suspend fun parse_FeatureFlag(element: JsonElement, context: CallContext): FeatureFlag {
    val name = element.asObject()["name"]!!.asValue().stringValue()
    val description = element.asObject()["description"]!!.asValue().stringValue()
    val status = element.asObject()["status"]!!.let { parse_FeatureFlagStatus(it, context) }
    val owner = element.asObject()["owner"]!!.asValue().stringValue()
    // since and issueNumber are optional and become null when the lookup yields null; the required
    // fields above throw NullPointerException instead.
    val since = element.asObject()["since"]?.let { parse_FeatureFlagDate(it, context) }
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

private suspend fun parse_DTO_Right(element: JsonElement, context: CallContext): DTO_Right {
    val typeCodeElement = element.asObject()["typeCode"]!!
    val typeCode = typeCodeElement.asValue().stringValue()

    val codeElement = element.asObject()["code"]!!
    val code = codeElement.asValue().stringValue()

    return DTO_Right(typeCode, code)
}

private suspend fun parse_List_DTO_Right(element: JsonElement, context: CallContext): List<DTO_Right> {
    val jsonArrayWrapper = element.asArray() as JsonArrayWrapper
    val nativeList = jsonArrayWrapper.arrayNode

    // Unlike the app list, every entry must parse: one failing right aborts the whole role. Order
    // follows the array.
    return (0 until nativeList.size()).map { i ->
        val e = nativeList.get(i)
        val el = e.wrap()
        parse_DTO_Right(el, context)
    }
}

private suspend fun parse_DTO_Role(element: JsonElement, context: CallContext): DTO_Role {
    val roleId = element.asObject()["roleId"]!!.asValue().stringValue()
    val title = element.asObject()["title"]!!.asValue().stringValue()
    val fullTitle = element.asObject()["fullTitle"]!!.asValue().stringValue()
    val code = element.asObject()["code"]?.asValue()?.stringValue()
    val category = element.asObject()["category"]?.asValue()?.stringValue()
    val editable = element.asObject()["editable"]!!.asValue().boolValue()
    val resetToDefaultsAvailable = element.asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue()
    val featureFlag = element.asObject()["featureFlag"]?.let { parse_FeatureFlag(it, context) }
    // rights is required, though an empty array still gives an empty list.
    val rights = element.asObject()["rights"]!!.let { parse_List_DTO_Right(it, context) }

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
