/*
 * Wraps a non-null name as a value object, made through the static of factory, whose equality and
 * hash code depend only on that name.
 */
package unnamed;

public final class KeyType {
  private final String name;

  private KeyType(String name) {
    if (name == null) {
      Preconditions5.throwNull("name is null");
      // If throwNull returns, throw null raises a NullPointerException, so a KeyType never holds a
      // null name.
      throw null;
    }
    this.name = name;
  }

  public static KeyType of(String name) {
    return new KeyType(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof KeyType)) {
      return false;
    }
    return this.name.equals(((KeyType) o).name);
  }

  @Override
  public int hashCode() {
    // Mixes the name's hash with a constant, so equal names always give equal hashes.
    return 1000003 ^ name.hashCode();
  }

  @Override
  public String toString() {
    return "Encoding{"
        + "name=\""
        + name + "\""
        + "}";
  }
}
