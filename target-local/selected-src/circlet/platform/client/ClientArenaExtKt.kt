package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.flatMapLoading
import runtime.reactive.load

/**
 * TExt is reified so its class can be passed to toExtensionRef.
 */
public inline fun <TRecord : ARecord, reified TExt : ExtRecord<TRecord>> Lifetimed.extRecordProperty(
    ref: Ref<out TRecord>,
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT
): Property<LoadingValue<TExt>> {
    val extRefOpt = this.lifetime.load(coroutineStart) { ref.toExtensionRef(TExt::class).propertyFetch() }
    // Flattens the loading of the ref and of its target into one property.
    return this.lifetime.flatMapLoading(extRefOpt) { _, property -> property }
}
