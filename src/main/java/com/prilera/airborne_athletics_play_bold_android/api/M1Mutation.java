/*
 * Sends one GraphQL mutation that uploads a session and reads back a single nullable string. A
 * caller builds an M1Mutation, directly or through Builder, and the constructor wraps both inputs
 * in Variables. The Apollo client then sends queryDocument(), serialises the inputs through
 * Variables.marshaller() and parses the reply with Data.Mapper into a Data holding uploadSession.
 * The variable names sess and evts must agree in three places: the $ names in
 * OPERATION_DEFINITION, the keys written by Variables, and the argument map in
 * Data.$responseFields.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.CustomType;
import com.prilera.airborne_athletics_play_bold_android.api.type.SessionMetadata;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Uploads one training session: its metadata and its shot events, each an EventJSON value.
 * The result is the id the server gave the session.
 */
public final class M1Mutation implements Mutation<M1Mutation.Data, M1Mutation.Data, M1Mutation.Variables> {
  /**
   * Both arguments are declared non-null with the ! marks, and the constructor and Builder mirror
   * that with their null checks.
   */
  public static final String OPERATION_DEFINITION = "mutation M1($sess: SessionMetadata!, $evts: [EventJSON!]!) {\n"
      + "  uploadSession(metadata: $sess, events: $evts)\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "M1";
    }
  };

  private final M1Mutation.Variables variables;

  /**
   * Null inputs are rejected here at once, so a bad call fails at construction rather than later
   * during serialisation. The list reference is stored as given, not copied, so later changes to
   * it show up when the mutation is marshalled.
   */
  public M1Mutation(@Nonnull SessionMetadata sess, @Nonnull List<Object> evts) {
    Utils.checkNotNull(sess, "sess == null");
    Utils.checkNotNull(evts, "evts == null");
    variables = new M1Mutation.Variables(sess, evts);
  }

  @Override
  public String operationId() {
    return "20eaae5c42d5a2218367679bf2354b048c81e23240c56c552c7de880e8fa2f44";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public M1Mutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The fields start null despite their annotations, and build() refuses to create a mutation
   * until both setters have been called. Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private @Nonnull SessionMetadata sess;

    private @Nonnull List<Object> evts;

    Builder() {
    }

    public Builder sess(@Nonnull SessionMetadata sess) {
      this.sess = sess;
      return this;
    }

    public Builder evts(@Nonnull List<Object> evts) {
      this.evts = evts;
      return this;
    }

    public M1Mutation build() {
      Utils.checkNotNull(sess, "sess == null");
      Utils.checkNotNull(evts, "evts == null");
      return new M1Mutation(sess, evts);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @Nonnull SessionMetadata sess;

    private final @Nonnull List<Object> evts;

    /**
     * Keeps insertion order, so valueMap() lists sess before evts. Being transient, it is left out
     * of Java serialisation.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull SessionMetadata sess, @Nonnull List<Object> evts) {
      this.sess = sess;
      this.evts = evts;
      this.valueMap.put("sess", sess);
      this.valueMap.put("evts", evts);
    }

    public @Nonnull SessionMetadata sess() {
      return sess;
    }

    public @Nonnull List<Object> evts() {
      return evts;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or drop a variable that the marshaller
      // would not write.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The session object is written by SessionMetadata's own marshaller, so its nested
          // fields are defined by that type and not here.
          writer.writeObject("sess", sess.marshaller());
          writer.writeList("evts", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Each event is written as the EVENTJSON custom scalar, so the way an element
              // becomes JSON is decided by the adapter for that type. An empty list writes an
              // empty array.
              for (Object $item : evts) {
                listItemWriter.writeCustom(CustomType.EVENTJSON, $item);
              }
            }
          });
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The arguments map records that the metadata and events arguments come from the variables
     * named sess and evts. Renaming a variable in only one place breaks this link. The true flag
     * marks the result as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("uploadSession", "uploadSession", new UnmodifiableMapBuilder<String, Object>(2)
        .put("metadata", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "sess")
        .build())
        .put("events", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "evts")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final String uploadSession;

    /**
     * toString and hashCode results are cached in volatile fields. Two threads may both compute a
     * value, but each computes the same one, so the race only repeats work.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable String uploadSession) {
      this.uploadSession = uploadSession;
    }

    @Nullable
    public String uploadSession() {
      return this.uploadSession;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], uploadSession);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "uploadSession=" + uploadSession
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.uploadSession == null) ? (that.uploadSession == null) : this.uploadSession.equals(that.uploadSession));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with uploadSession null, h becomes 1 * 1000003 ^ 0 = 1000003. The hash is
        // stored before the flag is set, so a thread that sees the volatile flag as true also sees
        // the stored hash.
        int h = 1;
        h *= 1000003;
        h ^= (uploadSession == null) ? 0 : uploadSession.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // A null uploadSession in the reply is kept as null, and nothing here rejects it.
        final String uploadSession = reader.readString($responseFields[0]);
        return new Data(uploadSession);
      }
    }
  }
}
