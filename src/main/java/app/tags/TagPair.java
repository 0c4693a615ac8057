package app.tags;

import checks.Preconditions;

public final class TagPair {
  public final String tag;
  public final String value;

  /**
   * The tag must not be null; the value may be null and is stored as given.
   */
  public TagPair(String tag, String value) {
    Preconditions.checkParameterNotNull(tag, "tag");
    this.tag = tag;
    this.value = value;
  }
}
