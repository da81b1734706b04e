package com.prilera.airborne_athletics_play_bold_android.api.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Meta data of the session
 */
public final class SessionMetadata {
  private final @Nonnull String serialNumber;

  private final @Nonnull Date sessionDate;

  private final @Nonnull List<String> personIds;

  /**
   * Input tells an absent field apart from an explicit null: absent leaves workoutId out of the
   * request, while a defined null is sent.
   */
  private final Input<String> workoutId;

  /**
   * Package-private, so build() and its null checks run first. The list and date are stored by
   * reference, not copied.
   */
  SessionMetadata(@Nonnull String serialNumber, @Nonnull Date sessionDate,
      @Nonnull List<String> personIds, Input<String> workoutId) {
    this.serialNumber = serialNumber;
    this.sessionDate = sessionDate;
    this.personIds = personIds;
    this.workoutId = workoutId;
  }

  /**
   * The serial number of the machine where the training session was conducted
   */
  public @Nonnull String serialNumber() {
    return this.serialNumber;
  }

  /**
   * The date the training session was conducted
   */
  public @Nonnull Date sessionDate() {
    return this.sessionDate;
  }

  /**
   * The person ids that participated in the session
   */
  public @Nonnull List<String> personIds() {
    return this.personIds;
  }

  /**
   * The workout id that was assigned for the session
   */
  public @Nullable String workoutId() {
    // Returns null both when workoutId was never set and when it was set to null.
    return this.workoutId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("serialNumber", serialNumber);
        // The Date is written through the DATETIME custom scalar rather than as a plain string.
        writer.writeCustom("sessionDate", CustomType.DATETIME, sessionDate);
        writer.writeList("personIds", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item: personIds) {
              listItemWriter.writeString($item);
            }
          }
        });
        // Undefined input is skipped, so the field is left out instead of being written as null.
        if (workoutId.defined) {
          writer.writeString("workoutId", workoutId.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String serialNumber;

    private @Nonnull Date sessionDate;

    private @Nonnull List<String> personIds;

    /**
     * Starts absent, so workoutId is omitted unless one of its two setters is called.
     */
    private Input<String> workoutId = Input.absent();

    Builder() {
    }

    /**
     * The serial number of the machine where the training session was conducted
     */
    public Builder serialNumber(@Nonnull String serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }

    /**
     * The date the training session was conducted
     */
    public Builder sessionDate(@Nonnull Date sessionDate) {
      this.sessionDate = sessionDate;
      return this;
    }

    /**
     * The person ids that participated in the session
     */
    public Builder personIds(@Nonnull List<String> personIds) {
      this.personIds = personIds;
      return this;
    }

    /**
     * The workout id that was assigned for the session
     */
    public Builder workoutId(@Nullable String workoutId) {
      // fromNullable marks the value as defined even for null, so passing null sends an explicit
      // null.
      this.workoutId = Input.fromNullable(workoutId);
      return this;
    }

    /**
     * The workout id that was assigned for the session
     */
    public Builder workoutIdInput(@Nonnull Input<String> workoutId) {
      this.workoutId = Utils.checkNotNull(workoutId, "workoutId == null");
      return this;
    }

    /**
     * Fails on the first missing required field, checked in the order shown.
     */
    public SessionMetadata build() {
      Utils.checkNotNull(serialNumber, "serialNumber == null");
      Utils.checkNotNull(sessionDate, "sessionDate == null");
      Utils.checkNotNull(personIds, "personIds == null");
      return new SessionMetadata(serialNumber, sessionDate, personIds, workoutId);
    }
  }
}
