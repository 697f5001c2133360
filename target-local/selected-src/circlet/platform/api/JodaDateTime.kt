package circlet.platform.api

import org.joda.time.DateTime
import platform.db.annotations.DbSerializable

/**
 * Implementations decide the ordering. JodaDateTimeImpl orders by the wrapped DateTime.
 */
@DbSerializable
interface JodaDateTime : Comparable<JodaDateTime> {
    val dateTime: DateTime
}
