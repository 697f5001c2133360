/*
 * Wraps parse_Topic in a singleton suspending function object that takes a JsonElement and a
 * CallContext and returns a Topic or null.
 */
package circlet.client.api.impl

import circlet.client.api.Topic
import circlet.platform.api.CallContext
import kotlin.jvm.internal.FunctionReferenceImpl
import runtime.json.JsonElement

internal object  ParserFunctionsRefTopic : FunctionReferenceImpl(3, ParserFunctionsKt::class.java, "parse_Topic", "(Lruntime/json/JsonElement;Lcirclet/platform/api/CallContext;Lkotlin/coroutines/Continuation;).parse_Topic()Ljava/lang/Object;", 1), suspend (JsonElement, CallContext) -> Topic?  {

    /**
     * Only forwards, so all parsing rules live in parse_Topic.
     */
    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): Topic? =
        jsonElement.parse_Topic(callContext)

}
