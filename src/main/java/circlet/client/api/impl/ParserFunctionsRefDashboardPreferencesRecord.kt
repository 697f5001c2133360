/*
 * Exposes parse_DashboardPreferencesRecord as a suspending function value of type (JsonElement,
 * CallContext) -> DashboardPreferencesRecord?, so callers can pass the parser around as a single
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal object  ParserFunctionsRefDashboardPreferencesRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_DashboardPreferencesRecord", "(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;).parse_DashboardPreferencesRecord()Ljava/lang/Object;", 1), suspend (JsonElement, CallContext) -> DashboardPreferencesRecord?  {

    /**
     * Forwards straight to the extension parser, so any null result or exception comes from that
     * parser unchanged.
     */
    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): DashboardPreferencesRecord? =
        jsonElement.parse_DashboardPreferencesRecord(callContext)

}
