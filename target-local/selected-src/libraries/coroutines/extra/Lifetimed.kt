package libraries.coroutines.extra

public interface Lifetimed {
    public val lifetime: Lifetime
}
