package transport.event;

/**
 * Identifies an encoding by its name.
 */
public final class Encoding {
  public final String name;

  /**
   * Creates an instance of {@link Encoding}.
   *
   * @param name name of the encoding
   */
  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    Encoding encoding = (Encoding) o;
    return name.equals(encoding.name);
  }

  /**
   * This equals 1000003 XOR name.hashCode(). For example, "a" (hash 97) gives 999970.
   */
  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ = h$ ^ name.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "Encoding{" + "name=\"" + name + "\"" + "}";
  }
}
