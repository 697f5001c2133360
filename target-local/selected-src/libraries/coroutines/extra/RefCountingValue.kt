package libraries.coroutines.extra

public class RefCountingValue<V>(public val lifetime: LifetimeSource, public val refs: RefCounter, public val value: V)
