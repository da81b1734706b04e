/*
 * Sends a GraphQL mutation that calls assignWorkoutProgram with a program id, a list of person
 * ids, an email flag and four optional fields, then reads the server's answer as a list of
 * strings. The Builder collects the arguments, and build checks the two required references before
 * constructing the mutation. The mutation stores the arguments in a Variables object. Variables
 * both records them in an ordered value map and writes them to the request, and in both cases it
 * leaves out optional values that were never defined. On the way back, Data.Mapper turns the
 * response field into a Data instance, and wrapData returns that instance unchanged.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.CustomType;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class AssignProgramMutation implements Mutation<AssignProgramMutation.Data, AssignProgramMutation.Data, AssignProgramMutation.Variables> {
  /**
   * The query declares programId, personIds and sendEmail as non-null and the other four as
   * nullable; the names that Variables writes must match these $names exactly, or the server sees
   * unbound variables.
   */
  public static final String OPERATION_DEFINITION = "mutation AssignProgram($programId: String!, $personIds: [String!]!, $sendEmail: Boolean!, $message: String, $dueDate: DateTime, $startDate: DateTime, $expirationDate: DateTime) {\n"
      + "  assignWorkoutProgram(programId: $programId, personIds: $personIds, sendEmail: $sendEmail, message: $message, dueDate: $dueDate, startDate: $startDate, expirationDate: $expirationDate)\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AssignProgram";
    }
  };

  private final AssignProgramMutation.Variables variables;

  /**
   * Required values arrive as plain types, while optional ones arrive wrapped in Input so that
   * "not sent" can be told apart from a supplied value; a null wrapper fails here with a
   * NullPointerException from checkNotNull.
   */
  public AssignProgramMutation(@Nonnull String programId, @Nonnull List<String> personIds,
      boolean sendEmail, @Nonnull Input<String> message, @Nonnull Input<Date> dueDate,
      @Nonnull Input<Date> startDate, @Nonnull Input<Date> expirationDate) {
    Utils.checkNotNull(programId, "programId == null");
    Utils.checkNotNull(personIds, "personIds == null");
    Utils.checkNotNull(message, "message == null");
    Utils.checkNotNull(dueDate, "dueDate == null");
    Utils.checkNotNull(startDate, "startDate == null");
    Utils.checkNotNull(expirationDate, "expirationDate == null");
    variables = new AssignProgramMutation.Variables(programId, personIds, sendEmail, message, dueDate, startDate, expirationDate);
  }

  @Override
  public String operationId() {
    // A constant id for the operation; nothing in this class recomputes it from
    // OPERATION_DEFINITION when the query text changes.
    return "6c00c419457d63c580987af87cc38334554d330dfd814964dc05601eefd20aa9";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AssignProgramMutation.Data wrapData(AssignProgramMutation.Data data) {
    return data;
  }

  @Override
  public AssignProgramMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AssignProgramMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned each time; it holds no state of its own.
    return new AssignProgramMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * programId and personIds have no defaults and are checked only in build, sendEmail defaults to
   * false, and the four optional fields start absent so they are left out of the request unless
   * set.
   */
  public static final class Builder {
    private @Nonnull String programId;

    private @Nonnull List<String> personIds;

    private boolean sendEmail;

    private Input<String> message = Input.absent();

    private Input<Date> dueDate = Input.absent();

    private Input<Date> startDate = Input.absent();

    private Input<Date> expirationDate = Input.absent();

    Builder() {
    }

    public Builder programId(@Nonnull String programId) {
      this.programId = programId;
      return this;
    }

    public Builder personIds(@Nonnull List<String> personIds) {
      this.personIds = personIds;
      return this;
    }

    public Builder sendEmail(boolean sendEmail) {
      this.sendEmail = sendEmail;
      return this;
    }

    /**
     * Wraps the given value, which may be null; to leave the field out of the request again, call
     * messageInput with Input.absent() instead.
     */
    public Builder message(@Nullable String message) {
      this.message = Input.fromNullable(message);
      return this;
    }

    public Builder dueDate(@Nullable Date dueDate) {
      this.dueDate = Input.fromNullable(dueDate);
      return this;
    }

    public Builder startDate(@Nullable Date startDate) {
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder expirationDate(@Nullable Date expirationDate) {
      this.expirationDate = Input.fromNullable(expirationDate);
      return this;
    }

    /**
     * Sets the input for {@link #message(String)}.
     */
    public Builder messageInput(@Nonnull Input<String> message) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step, and
      // a null wrapper fails at this call rather than later in build.
      this.message = Utils.checkNotNull(message, "message == null");
      return this;
    }

    /**
     * Sets the input for {@link #dueDate(Date)}.
     */
    public Builder dueDateInput(@Nonnull Input<Date> dueDate) {
      this.dueDate = Utils.checkNotNull(dueDate, "dueDate == null");
      return this;
    }

    /**
     * Sets the input for {@link #startDate(Date)}.
     */
    public Builder startDateInput(@Nonnull Input<Date> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    /**
     * Sets the input for {@link #expirationDate(Date)}.
     */
    public Builder expirationDateInput(@Nonnull Input<Date> expirationDate) {
      this.expirationDate = Utils.checkNotNull(expirationDate, "expirationDate == null");
      return this;
    }

    /**
     * Only the two required references need checking here, because the Input fields start absent
     * and their setters reject null; if sendEmail was never set, the mutation is sent with false.
     */
    public AssignProgramMutation build() {
      Utils.checkNotNull(programId, "programId == null");
      Utils.checkNotNull(personIds, "personIds == null");
      return new AssignProgramMutation(programId, personIds, sendEmail, message, dueDate, startDate, expirationDate);
    }
  }

  /**
   * An immutable snapshot of the arguments, which are exposed both as a value map and as a request
   * marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String programId;

    private final @Nonnull List<String> personIds;

    private final boolean sendEmail;

    private final Input<String> message;

    private final Input<Date> dueDate;

    private final Input<Date> startDate;

    private final Input<Date> expirationDate;

    /**
     * Filled once in the constructor, and kept insertion-ordered so that valueMap lists the
     * variables in declaration order; the field is transient, so it is not serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String programId, @Nonnull List<String> personIds, boolean sendEmail,
        Input<String> message, Input<Date> dueDate, Input<Date> startDate,
        Input<Date> expirationDate) {
      this.programId = programId;
      this.personIds = personIds;
      this.sendEmail = sendEmail;
      this.message = message;
      this.dueDate = dueDate;
      this.startDate = startDate;
      this.expirationDate = expirationDate;
      // The three required keys are always added. An optional key is added only when its Input is
      // defined: with dueDate absent the map has no "dueDate" key at all, while a defined Input
      // holding null adds the key with a null value.
      this.valueMap.put("programId", programId);
      this.valueMap.put("personIds", personIds);
      this.valueMap.put("sendEmail", sendEmail);
      if (message.defined) {
        this.valueMap.put("message", message.value);
      }
      if (dueDate.defined) {
        this.valueMap.put("dueDate", dueDate.value);
      }
      if (startDate.defined) {
        this.valueMap.put("startDate", startDate.value);
      }
      if (expirationDate.defined) {
        this.valueMap.put("expirationDate", expirationDate.value);
      }
    }

    public @Nonnull String programId() {
      return programId;
    }

    public @Nonnull List<String> personIds() {
      return personIds;
    }

    public boolean sendEmail() {
      return sendEmail;
    }

    public Input<String> message() {
      return message;
    }

    public Input<Date> dueDate() {
      return dueDate;
    }

    public Input<Date> startDate() {
      return startDate;
    }

    public Input<Date> expirationDate() {
      return expirationDate;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers cannot change the variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Fields are written in declaration order; each person id is written as a string item,
          // and an empty list writes an empty array.
          writer.writeString("programId", programId);
          writer.writeList("personIds", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (String $item : personIds) {
                listItemWriter.writeString($item);
              }
            }
          });
          writer.writeBoolean("sendEmail", sendEmail);
          if (message.defined) {
            writer.writeString("message", message.value);
          }
          if (dueDate.defined) {
            // Dates go through the DATETIME custom type, so the adapter registered for that scalar
            // decides their wire format; a defined Input that holds null still writes the key,
            // with a null value.
            writer.writeCustom("dueDate", CustomType.DATETIME, dueDate.value != null ? dueDate.value : null);
          }
          if (startDate.defined) {
            writer.writeCustom("startDate", CustomType.DATETIME, startDate.value != null ? startDate.value : null);
          }
          if (expirationDate.defined) {
            writer.writeCustom("expirationDate", CustomType.DATETIME, expirationDate.value != null ? expirationDate.value : null);
          }
        }
      };
    }
  }

  /**
   * Holds the server's result for assignWorkoutProgram, which is a nullable list of strings.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the single response field. Its argument map links each argument to the variable of
     * the same name, and the true flag marks the field as optional, matching the nullable list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("assignWorkoutProgram", "assignWorkoutProgram", new UnmodifiableMapBuilder<String, Object>(7)
        .put("sendEmail", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "sendEmail")
        .build())
        .put("dueDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "dueDate")
        .build())
        .put("personIds", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personIds")
        .build())
        .put("message", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "message")
        .build())
        .put("programId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "programId")
        .build())
        .put("startDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "startDate")
        .build())
        .put("expirationDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "expirationDate")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable List<String> assignWorkoutProgram;

    /**
     * Lazily filled caches; because assignWorkoutProgram is final, the text and hash computed on
     * the first call stay valid afterwards.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<String> assignWorkoutProgram) {
      this.assignWorkoutProgram = assignWorkoutProgram;
    }

    public @Nullable List<String> assignWorkoutProgram() {
      return this.assignWorkoutProgram;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under the field descriptor, casting each item back to String, so the
          // list may hold only strings.
          writer.writeList($responseFields[0], assignWorkoutProgram, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString((String) value);
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call; later calls return the same string.
      if ($toString == null) {
        $toString = "Data{"
          + "assignWorkoutProgram=" + assignWorkoutProgram
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AssignProgramMutation.Data) {
        AssignProgramMutation.Data that = (AssignProgramMutation.Data) o;
        // Null-aware comparison: two Data instances whose lists are both null are equal, and
        // otherwise List.equals compares the items in order.
        return ((this.assignWorkoutProgram == null) ? (that.assignWorkoutProgram == null) : this.assignWorkoutProgram.equals(that.assignWorkoutProgram));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is used because zero could itself be a valid hash, so $hashCode alone
      // cannot mark "not yet computed".
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with a null list, h = 1 * 1000003 = 1000003, and XOR with 0 leaves
        // 1000003; with a list, the list's own hash is XORed into 1000003.
        h ^= (assignWorkoutProgram == null) ? 0 : assignWorkoutProgram.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the field through the same descriptor that marshaller uses to write it, so both
     * directions stay keyed on $responseFields[0].
     */
    public static final class Mapper implements ResponseFieldMapper<AssignProgramMutation.Data> {
      @Override
      public AssignProgramMutation.Data map(ResponseReader reader) {
        final List<String> assignWorkoutProgram = reader.readList($responseFields[0], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            // Each list item is read as a plain string; no custom type adapter is involved here,
            // unlike the date variables.
            return listItemReader.readString();
          }
        });
        // The list is stored exactly as the reader returned it.
        return new AssignProgramMutation.Data(assignWorkoutProgram);
      }
    }
  }
}
