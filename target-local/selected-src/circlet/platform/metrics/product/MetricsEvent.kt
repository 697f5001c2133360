package circlet.platform.metrics.product

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

abstract class MetricsEvent(
    val group: MetricsEventGroup,
    val name: String,
    val description: String,
    val category: MetricsEventCategory? =
        when (group.type) {
            MetricsEventGroup.Type.COUNTER -> MetricsEventCategory.USER
            else -> MetricsEventCategory.APPLICATION
        },
    val presentationTemplate: String = description
) {
    data class Column<T : Any, C>(
        val name: String,
        val description: String,
        val type: KClass<T>,
        val optional: Boolean,
        val identity: Boolean,
        val transient: Boolean,
        val pattern: ColumnValuePattern<C>,
        val conversion: (T) -> C,
        val defaultValue: T? = null
    )

    // Keys are column names, so each name may appear once per event; a mutable map keeps insertion
    // order, so columns lists the common columns first, then those a subclass declares.
    private val columnsByName = mutableMapOf<String, Column<Any, Any?>>()

    /* These are common for any event */
    val orgId =
        long(
            "orgId",
            "Organisation unique ID",
            optional = true,
            identity = true,
            transient = true
        )
    val orgDomain =
        string(
            "orgDomain",
            "Organisation domain name",
            optional = true,
            transient = true
        )
    val userId =
        long(
            "userId",
            "User ID",
            optional = true,
            identity = true,
            transient = true
        )
    val sessionId =
        string(
            "sessionId",
            "User session ID",
            optional = true,
            transient = true
        )
    val actionCookie =
        string(
            "actionCookie",
            "Action cookie",
            optional = true,
            transient = true
        )
    val clientType =
        string(
            "clientType",
            "Client type",
            optional = true,
            transient = true
        )
    val clientVersion =
        string(
            "clientVersion",
            "Client version",
            optional = true,
            transient = true
        )
    val clientOS =
        string(
            "clientOS",
            "Client OS",
            optional = true,
            transient = true
        )
    val clientOSVersion =
        string(
            "clientOSVersion",
            "Client OS version",
            optional = true,
            transient = true
        )
    val clientBrowser =
        string(
            "clientBrowser",
            "Client browser",
            optional = true,
            transient = true
        )
    val clientBrowserVersion =
        string(
            "clientBrowserVersion",
            "Client browser version",
            optional = true,
            transient = true
        )
    val clientIDE =
        string(
            "clientIDE",
            "Client IDE",
            optional = true,
            transient = true
        )
    val clientIDEVersion =
        string(
            "clientIDEVersion",
            "Client IDE version",
            optional = true,
            transient = true
        )
    val clientDeviceType =
        string(
            "clientDeviceType",
            "Client device type",
            optional = true,
            transient = true
        )
    val clientTimezone =
        string(
            "clientTimezone",
            "Client timezone",
            optional = true,
            transient = true
        )
    val clientCountry =
        string(
            "clientCountry",
            "Client country",
            optional = true,
            transient = true
        )
    val conflatingKey =
        string(
            "conflatingKey",
            "A key used to conflate events. Subsequent occurrences of an event with the same key are ignored",
            optional = true,
            transient = true
        )
    val uniqueKey =
        string(
            "uniqueKey",
            "Unique key used to distinguish unique user events and set unique* and orgUnique* flags",
            optional = true,
            transient = true
        )
    // The unique* flags are private, so subclasses cannot set them; they are still registered and
    // appear in columns.
    private val orgUniqueDay =
        boolean(
            "orgUniqueDay",
            "Whether the event is unique for the day for entire org",
            optional = true,
            transient = true
        )
    private val orgUniqueWeek =
        boolean(
            "orgUniqueWeek",
            "Whether the event is unique for the week for entire org",
            optional = true,
            transient = true
        )
    private val orgUniqueMonth =
        boolean(
            "orgUniqueMonth",
            "Whether the event is unique for the month for entire org",
            optional = true,
            transient = true
        )
    private val clientUniqueDay =
        boolean(
            "clientUniqueDay",
            "Whether the event is unique for the day for a user and client type",
            optional = true,
            transient = true
        )
    private val clientUniqueWeek =
        boolean(
            "clientUniqueWeek",
            "Whether the event is unique for the week for a user and client type",
            optional = true,
            transient = true
        )
    private val clientUniqueMonth =
        boolean(
            "clientUniqueMonth",
            "Whether the event is unique for the month for a user and client type",
            optional = true,
            transient = true
        )
    private val uniqueDay =
        boolean(
            "uniqueDay",
            "Whether the event is unique for the day for a user",
            optional = true,
            transient = true
        )
    private val uniqueWeek =
        boolean(
            "uniqueWeek",
            "Whether the event is unique for the week for a user",
            optional = true,
            transient = true
        )
    private val uniqueMonth =
        boolean(
            "uniqueMonth",
            "Whether the event is unique for the month for a user",
            optional = true,
            transient = true
        )

    val columns: Collection<Column<Any, Any?>>
        get() = columnsByName.values

    // Throws IllegalArgumentException when the name is already taken in this event or breaks
    // NAME_REGEXP. Since every factory below registers as it builds, declaring two properties with
    // the same column name fails when the event is constructed, not when it is used.
    internal fun <T : Any, C> register(column: Column<T, C>): Column<T, C> {
        require(!columnsByName.containsKey(column.name)) {
            "Column with name `${column.name}` is already registered in `$name` event"
        }
        require(column.name matches NAME_REGEXP) {
            "Column name `${column.name}` doesn't match the regular expression /${NAME_REGEXP.pattern}/"
        }
        // The cast only changes the static type; each column keeps its own KClass and conversion,
        // and callers get the typed column back.
        @Suppress("UNCHECKED_CAST")
        columnsByName[column.name] = column as Column<Any, Any?>
        return column
    }

    // Checks both name and equality, so a column from another event with the same name only
    // matches if all its fields, including the conversion lambda, are equal. Columns built by
    // separate factory calls hold distinct lambdas, so in practice only the registered column
    // itself matches.
    fun <T : Any, C> hasColumn(column: Column<T, C>) =
        columnsByName[column.name]?.equals(column) ?: false

    // Uses the unconstrained STRING pattern; the overload below takes an explicit pattern to
    // restrict accepted values.
    @Deprecated("Use string with explicitly set pattern")
    fun string(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: String? = null
    ): Column<String, String> =
        register(
            Column(
                name,
                description,
                String::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.STRING,
                { it },
                defaultValue
            )
        )

    fun string(
        name: String,
        description: String,
        pattern: ColumnValuePattern<String>,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: String? = null
    ): Column<String, String> =
        register(
            Column(
                name,
                description,
                String::class,
                optional,
                identity,
                transient,
                pattern,
                { it },
                defaultValue
            )
        )

    fun int(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Int? = null
    ): Column<Int, Int> =
        register(
            Column(
                name,
                description,
                Int::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.INT,
                { it },
                defaultValue
            )
        )

    fun long(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Long? = null
    ): Column<Long, Long> =
        register(
            Column(
                name,
                description,
                Long::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.LONG,
                { it },
                defaultValue
            )
        )

    // Float, double and boolean columns are never identity columns; the factory hard-codes false.
    fun float(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Float? = null
    ): Column<Float, Float> =
        register(
            Column(
                name,
                description,
                Float::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.FLOAT,
                { it },
                defaultValue
            )
        )

    fun double(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Double? = null
    ): Column<Double, Double> =
        register(
            Column(
                name,
                description,
                Double::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.DOUBLE,
                { it },
                defaultValue
            )
        )

    // Builds the same column as int; only the factory name differs.
    fun intCounter(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Int? = null
    ): Column<Int, Int> =
        register(
            Column(
                name,
                description,
                Int::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.INT,
                { it },
                defaultValue
            )
        )


    // Builds the same column as long; only the factory name differs.
    fun longCounter(
        name: String,
        description: String,
        optional: Boolean = false,
        identity: Boolean = false,
        transient: Boolean = false,
        defaultValue: Long? = null
    ): Column<Long, Long> =
        register(
            Column(
                name,
                description,
                Long::class,
                optional,
                identity,
                transient,
                PrimitiveValuePattern.LONG,
                { it },
                defaultValue
            )
        )


    fun boolean(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: Boolean? = null
    ): Column<Boolean, Boolean> =
        register(
            Column(
                name,
                description,
                Boolean::class,
                optional,
                false,
                transient,
                PrimitiveValuePattern.BOOLEAN,
                { it },
                defaultValue
            )
        )

    // Entity ID columns are always identity columns.
    fun entityId(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: MetricsEntityId? = null
    ): Column<MetricsEntityId, MetricsEntityId> =
        register(
            Column(
                name,
                description,
                MetricsEntityId::class,
                optional,
                true,
                transient,
                PrimitiveValuePattern.ENTITY_ID,
                { it },
                defaultValue
            )
        )

    // Builds a pattern that accepts only the listed string constants, for use with the string
    // overload that takes a pattern.
    fun enumeration(vararg value: String): ConstantEnumerationValuePattern =
        ConstantEnumerationValuePattern(*value)

    fun <C : ColumnValuePatternComponent<T>, T : Any> component(type: KClass<C>): ColumnValuePattern<T> =
        ComponentColumnValuePattern(type)

    // The stored value is the qualified name, or toString() for classes without one such as
    // anonymous or local classes; for example String::class is stored as "kotlin.String".
    fun className(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        conversion: (KClass<*>) -> String = { it.qualifiedName ?: it.toString() },
        defaultValue: KClass<*>? = null
    ): Column<KClass<*>, String> =
        register(
            Column(
                name,
                description,
                KClass::class,
                optional,
                false,
                transient,
                NamedValuePattern.className(),
                conversion,
                defaultValue
            )
        )

    // Stores only the simple function name, so overloads and same-named functions of different
    // classes record the same value.
    fun functionName(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: KFunction<*>? = null
    ): Column<KFunction<*>, String> =
        register(
            Column(
                name,
                description,
                KFunction::class,
                optional,
                false,
                transient,
                NamedValuePattern.functionName(),
                { it.name },
                defaultValue
            )
        )

    // Like functionName, only the simple property name is stored, without its owning class.
    fun propertyName(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: KProperty<*>? = null
    ): Column<KProperty<*>, String> =
        register(
            Column(
                name,
                description,
                KProperty::class,
                optional,
                false,
                transient,
                NamedValuePattern.propertyName(),
                { it.name },
                defaultValue
            )
        )

    /** A column of the enum [E], stored by the constants' names. */
    inline fun <reified E : Enum<E>> enum(
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        defaultValue: E? = null
    ): Column<E, String> = registerEnumColumn(E::class, name, description, optional, transient, { it.name }, defaultValue)

    // The same conversion builds the value pattern and is the column's conversion, so the allowed
    // values match what is stored.
    fun <E : Enum<E>> registerEnumColumn(
        type: KClass<E>,
        name: String,
        description: String,
        optional: Boolean = false,
        transient: Boolean = false,
        conversion: (E) -> String,
        defaultValue: E? = null
    ): Column<E, String> =
        register(
            Column(
                name,
                description,
                type,
                optional,
                false,
                transient,
                KotlinEnumerationValuePattern(type, conversion),
                conversion,
                defaultValue
            )
        )

    companion object {
        // Column names may hold only ASCII letters, digits, underscore and hyphen, with at least
        // one character; an empty name or one with a dot or space is rejected when the column is
        // registered.
        private val NAME_REGEXP = "[_a-zA-Z0-9-]+".toRegex()
    }
}
