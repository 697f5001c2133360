package circlet.client.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber fixes each entry's position; only UPDATE passes canBeGrouped, so every other change
 * type defaults to false.
 */
enum class DocumentMetaChangeType(
    override val orderNumber: Int,
    override val canBeGrouped: Boolean = false
) : OrderedEnum, DocumentChangeType {
    /**
     * MIGRATE and SKIP take negative order numbers, placing them before UPDATE.
     */
    MIGRATE(-2),
    SKIP(-1),
    UPDATE(0, true),
    CREATE(1),
    RESTORE(2),
    ARCHIVE(3),
    UNARCHIVE(4),
    PUBLISH(5),
    UNPUBLISH(6),
    COPY(7),
    MOVE(8),
    DELETE(9);
}
