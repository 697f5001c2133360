/*
 * Makes parse_WidgetSettingsRecord available as a suspending (JsonElement, CallContext) ->
 * WidgetSettingsRecord? value.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal object  ParserFunctionsRefNullableWidgetSettingsRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_WidgetSettingsRecord", "(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;).parse_WidgetSettingsRecord()Ljava/lang/Object;", 1), suspend (JsonElement, CallContext) -> WidgetSettingsRecord?  {

    /**
     * The call context is passed through untouched, and the parser's result, including null, is
     * returned as is.
     */
    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): WidgetSettingsRecord? =
        jsonElement.parse_WidgetSettingsRecord(callContext)

}
