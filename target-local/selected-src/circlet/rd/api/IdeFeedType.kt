package circlet.rd.api

import platform.db.annotations.OrderedEnum

@Suppress("EnumEntryName")
public enum class IdeFeedType(override val orderNumber: Int) : OrderedEnum {
    TOOLBOX(0),
    CUSTOM(1)
}
