/*
 * Abstract value type describing a task (mode, start and end times, name, count, handle and
 * entries) created through Builder; newBuilder returns AutoValue_TaskConfig.Builder, which
 * supplies the abstract setters and build.
 */
package unnamed;

import java.util.List;

public abstract class TaskConfig {

  public abstract Mode getMode();

  public abstract long getStartTime();

  public abstract long getEndTime();

  public abstract String getName();

  public abstract Integer getCount();

  public abstract Handle getHandle();

  public abstract List<Entry> getEntries();

  /** Creates a new builder of {@code TaskConfig} objects. */
  public static Builder newBuilder() {
    return new AutoValue_TaskConfig.Builder();
  }

  public abstract static class Builder {

    public abstract Builder setMode(Mode mode);

    public abstract Builder setStartTime(long startTimeMs);

    public abstract Builder setEndTime(long endTimeMs);

    public Builder setName(String name) {
      return setNameValue(name);
    }

    /**
     * The public name and count setters forward to the package-private setNameValue and
     * setCountValue; count is boxed here from int to the Integer that getCount returns.
     */
    public Builder setCount(int count) {
      return setCountValue(count);
    }

    public abstract Builder setHandle(Handle handle);

    public abstract Builder setEntries(List<Entry> entries);

    abstract Builder setNameValue(String name);

    abstract Builder setCountValue(Integer count);

    public abstract TaskConfig build();
  }

}
