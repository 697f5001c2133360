package circlet.platform.client.circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.load

/**
 * The ref once its record is in the client (fetched from the server when it is not yet); null when the server has
 * no such record.
 */
fun <T : ARecord> Lifetimed.resolveOrLoadRef(ref: Ref<T>): LoadingProperty<Ref<T>?> =
    load { ref.takeIf { ref.resolveOrFetchOrNull() != null } }
