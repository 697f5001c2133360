package circlet.client.api

import circlet.platform.api.KotlinXDateTime

data class MessagesWithGapsReadingResult(
        val type: Type,
        val newReadTime: KotlinXDateTime? = null) {
    enum class Type {
        NO_READER,
        NO_UNREAD_IN_ARGUMENT,
        HAS_UNREAD_BEFORE_FIRST_MESSAGE,
        ALREADY_READ,
        READ_PARTIALLY,
        READ,
        ;

        /**
         * Wraps this outcome with an optional new read time, which is null unless one is passed.
         */
        fun create(newReadTime: KotlinXDateTime? = null): MessagesWithGapsReadingResult = MessagesWithGapsReadingResult(this, newReadTime)
    }
}
