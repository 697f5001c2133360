package circlet.platform.api

import org.joda.time.DateTime
import platform.db.annotations.DbSerializable

@JvmInline
@DbSerializable
value class JodaDateTimeImpl(override val dateTime: DateTime) : JodaDateTime {
    /**
     * Joda compares instants only, so equal moments in different zones compare as 0.
     */
    override fun compareTo(other: JodaDateTime): Int {
        return dateTime.compareTo(other.dateTime)
    }
}
