package unnamed;

import android.os.Bundle;

/**
 * Options carrying an optional api value, written to a {@link Bundle} under "api".
 */

public class ApiOptions implements ServiceApi.Options {

  /**
   * The default options when none are explicitly specified.
   */
  public static final ApiOptions DEFAULT = builder().build();

  /**
   * Builder to help with constructing {@link ApiOptions} instances.
   *
   * <p>Example usage:
   * <pre><code>
   * ApiOptions options =
   *     ApiOptions.builder()
   *         .setApiKey("..")
   *         .build();
   * </code></pre>
   */

  public static class Builder {
    private String apiKey;

    Builder() {
    }

    public ApiOptions build() {
      return new ApiOptions(apiKey);
    }

    /**
     * Sets the value stored under the "api" bundle key.
     */

    public ApiOptions.Builder setApiKey(String apiKey) {
      this.apiKey = apiKey;
      return this;
    }
  }

  private final String apiKey;

  ApiOptions(
      String apiKey) {
    this.apiKey = apiKey;
  }


  public static Builder builder() {
    return new ApiOptions.Builder();
  }

  public final Bundle toBundle() {
    Bundle bundle = new Bundle();

    // A null key leaves the "api" entry absent, so DEFAULT produces an empty bundle.
    if (apiKey != null) {
      bundle.putString("api", apiKey);
    }

    return bundle;
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ApiOptions)) {
      return false;
    }
    ApiOptions other = (ApiOptions) o;

    // Equality and hashing depend only on apiKey, which keeps them consistent with what toBundle
    // writes.
    return HashUtil.equal(apiKey, other.apiKey);
  }

  @Override
  public final int hashCode() {
    return HashUtil.hash(apiKey);
  }
}
