package circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.services.ArenasFailureReason

/**
 * The server's version of a record: [Actual], or [Outdated] (known to have changed at [Outdated.etag]
 * and waiting to be fetched again).
 */
sealed class ServerRecord(val record: ARecord, val isTombstone: Boolean, val failureReason: ArenasFailureReason?) {
    class Actual(record: ARecord, isTombstone: Boolean, failureReason: ArenasFailureReason?) : ServerRecord(record, isTombstone, failureReason)

    class Outdated(record: ARecord, isTombstone: Boolean, failureReason: ArenasFailureReason?, val etag: Etag) : ServerRecord(record, isTombstone, failureReason) {
        /**
         * Set once the server answered again with the same etag, so the record is reported once.
         */
        var stuck: Boolean = false
    }
}
