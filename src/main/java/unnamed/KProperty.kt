package unnamed

/**
 * A property that reports whether it is `const` or `lateinit`.
 */
public interface KProperty<out V> : KCallable<V> {
  /**
   * Narrows the result of call to the property type V.
   */
  public override fun call(vararg args: Any?): V

  /**
   * Returns `true` if this property is a `const` property.
   */
  public val isConst: Boolean

  /**
   * Returns `true` if this property definition is marked with the `lateinit` modifier.
   */
  public val isLateinit: Boolean

  /**
   * The getter's call returns Any?, not V.
   */
  public interface Getter : ReflectFunction<Any?> {
    public override fun call(vararg args: Any?): Any?
  }
}
