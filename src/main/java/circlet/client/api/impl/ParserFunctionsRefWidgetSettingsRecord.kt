/*
 * Holds parse_WidgetSettingsRecord as a suspending function object that targets the same parser as
 * ParserFunctionsRefNullableWidgetSettingsRecord.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

/**
 * The arity of 3 counts the continuation that a suspend call carries besides the two declared
 * parameters.
 */
internal object  ParserFunctionsRefWidgetSettingsRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_WidgetSettingsRecord", "(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;).parse_WidgetSettingsRecord()Ljava/lang/Object;", 1), suspend (JsonElement, CallContext) -> WidgetSettingsRecord?  {

    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): WidgetSettingsRecord? =
        jsonElement.parse_WidgetSettingsRecord(callContext)

}
