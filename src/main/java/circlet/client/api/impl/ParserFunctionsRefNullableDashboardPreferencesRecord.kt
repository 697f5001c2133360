/*
 * Wraps the same parse_DashboardPreferencesRecord target as
 * ParserFunctionsRefDashboardPreferencesRecord in a suspending function object. Its declared type
 * and body match that object, so both yield the same result for the same JSON.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal object  ParserFunctionsRefNullableDashboardPreferencesRecord : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_DashboardPreferencesRecord", "(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;).parse_DashboardPreferencesRecord()Ljava/lang/Object;", 1), suspend (JsonElement, CallContext) -> DashboardPreferencesRecord?  {

    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): DashboardPreferencesRecord? =
        jsonElement.parse_DashboardPreferencesRecord(callContext)

}
