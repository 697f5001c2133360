package runtime.serialization.clazz.structure

import libraries.klogging.KLoggers

internal val log = KLoggers.logger("NonStdClassStructure")

/** Classes written as plain values: their structure is not traversed. */
val standardClasses = setOf(
    String::class, Boolean::class, Char::class, Byte::class, Short::class, Int::class, Long::class, Float::class, Double::class,
    java.lang.Boolean::class, java.lang.Character::class, java.lang.Byte::class, java.lang.Short::class, java.lang.Integer::class,
    java.lang.Long::class, java.lang.Float::class, java.lang.Double::class, java.lang.String::class,
    java.math.BigDecimal::class, java.math.BigInteger::class, java.util.UUID::class, java.util.Date::class,
    java.time.Instant::class, java.time.LocalDate::class, java.time.LocalDateTime::class,
    org.joda.time.DateTime::class, org.joda.time.LocalDate::class, Any::class, Unit::class
)

/** Generic containers: only their type arguments are traversed. */
val standardGenerics = setOf(
    List::class, MutableList::class, Set::class, MutableSet::class, Map::class, MutableMap::class, Collection::class,
    Iterable::class, Pair::class, Triple::class, java.util.ArrayList::class, java.util.HashMap::class,
    java.util.LinkedHashMap::class, java.util.HashSet::class, java.util.LinkedHashSet::class
)

val standardGenericQualifiedNames: Set<String> = standardGenerics.mapNotNull { it.qualifiedName }.toSet()
