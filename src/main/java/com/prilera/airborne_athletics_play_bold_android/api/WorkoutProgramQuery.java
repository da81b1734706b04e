/*
 * Builds the GraphQL request that fetches one workout program by its id and turns the JSON reply
 * into an immutable tree of objects: Data, then WorkoutProgram, then its WorkoutSegment list, each
 * Workout in it, and an optional ProgramInstanceDetails per workout. The caller creates the query
 * through the constructor or Builder, which wraps the id in Variables. The Apollo runtime then
 * sends the operation text with those variables and calls responseFieldMapper to parse the reply.
 * Each nested class pairs a $responseFields table with a Mapper that reads in table order and a
 * marshaller that writes in the same order, so the three must stay aligned with the query text.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
 * One workout program by id: its summary and its segments with their workouts.
 */
public final class WorkoutProgramQuery implements Query<WorkoutProgramQuery.Data, WorkoutProgramQuery.Data, WorkoutProgramQuery.Variables> {
  /**
   * The field selections here must match the $responseFields tables below level by level.
   * __typename is requested at every object level because each class treats it as required. The
   * $programId variable is declared non-null, and Variables writes it under that same name.
   */
  public static final String OPERATION_DEFINITION = "query WorkoutProgramQuery($programId: String!) {\n"
      + "  workoutProgram(id: $programId) {\n"
      + "    __typename\n"
      + "    summary\n"
      + "    workoutSegments {\n"
      + "      __typename\n"
      + "      duration\n"
      + "      durationCount\n"
      + "      workouts {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        programInstanceDetails {\n"
      + "          __typename\n"
      + "          completionStatus\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Alias of OPERATION_DEFINITION; queryDocument returns this one, so both names always hold the
   * same text.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance serves every query object, since the name never depends on the variables.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "WorkoutProgramQuery";
    }
  };

  /**
   * Fixed at construction, so one query object always asks for the same program; a different id
   * needs a new instance.
   */
  private final WorkoutProgramQuery.Variables variables;

  /**
   * A null id fails here, before any request can be built, rather than when the variables are
   * written.
   */
  public WorkoutProgramQuery(@Nonnull String programId) {
    Utils.checkNotNull(programId, "programId == null");
    variables = new WorkoutProgramQuery.Variables(programId);
  }

  @Override
  public String operationId() {
    // The same fixed string for every instance, whatever programId holds.
    return "6400fc87d9023398e33d4ec18be775fe5588d70e5443599e02e9a78ed2d53dee";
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
  public WorkoutProgramQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh Data.Mapper per call; it builds its child mappers once and reuses them for every
    // nested object in one reply.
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
   * Setters may be called in any order and more than once, and the last value wins. build throws
   * if programId was never set or was set to null, so the check happens at build time rather than
   * in the setter.
   */
  public static final class Builder {
    private @Nonnull String programId;

    Builder() {
    }

    public Builder programId(@Nonnull String programId) {
      this.programId = programId;
      return this;
    }

    public WorkoutProgramQuery build() {
      Utils.checkNotNull(programId, "programId == null");
      return new WorkoutProgramQuery(programId);
    }
  }

  /**
   * Holds the single input the operation declares and exposes it in two forms: a map for the
   * runtime and a marshaller that writes the JSON variables.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String programId;

    /**
     * Transient and filled only in the constructor, with one key; LinkedHashMap keeps keys in
     * insertion order if more are ever added.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String programId) {
      this.programId = programId;
      this.valueMap.put("programId", programId);
    }

    public @Nonnull String programId() {
      return programId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or replace variables behind the
      // marshaller's back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must equal the $programId name in the operation text, or the server will see
          // the variable as missing.
          writer.writeString("programId", programId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single nullable object field. Its argument map binds the server argument id to the
     * operation variable programId through the kind/variableName pair rather than a literal value,
     * so cached and fetched results are keyed by the actual id passed in.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("workoutProgram", "workoutProgram", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "programId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no program for the id; the field is declared nullable in the
     * table above.
     */
    @Nullable
    final WorkoutProgram workoutProgram;

    /**
     * The toString and hashCode caches are filled on first use. Every field is final, so a cached
     * value never goes stale. Two threads racing on the first call each compute the same value.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable WorkoutProgram workoutProgram) {
      this.workoutProgram = workoutProgram;
    }

    @Nullable
    public WorkoutProgram workoutProgram() {
      return this.workoutProgram;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null program is written as an explicit null object rather than skipped, so the
          // written JSON keeps the key.
          writer.writeObject($responseFields[0], workoutProgram != null ? workoutProgram.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "workoutProgram=" + workoutProgram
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
        // Null-aware comparison: two Data objects with no program are equal, and one null and one
        // non-null are not.
        return ((this.workoutProgram == null) ? (that.workoutProgram == null) : this.workoutProgram.equals(that.workoutProgram));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null program the result is 1 * 1000003 XOR 0 = 1000003. Otherwise the program's own
      // hash is XORed into 1000003. The flag is set after $hashCode, so a reader that sees the
      // flag also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (workoutProgram == null) ? 0 : workoutProgram.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper, so every WorkoutProgram parse through this mapper shares the
       * same child mapper chain.
       */
      final WorkoutProgram.Mapper workoutProgramFieldMapper = new WorkoutProgram.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback receives a reader scoped to the nested JSON object and hands it to the
        // child mapper; the result becomes Data's only field.
        final WorkoutProgram workoutProgram = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<WorkoutProgram>() {
          @Override
          public WorkoutProgram read(ResponseReader reader) {
            return workoutProgramFieldMapper.map(reader);
          }
        });
        return new Data(workoutProgram);
      }
    }
  }

  public static class WorkoutProgram {
    /**
     * Index order matters: the marshaller writes and the Mapper reads these entries by position 0,
     * 1, 2. summary is nullable; __typename and workoutSegments are not.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutSegments", "workoutSegments", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required by the table above; the constructor rejects null.
     */
    @Nonnull
    final String __typename;

    @Nullable
    final String summary;

    /**
     * Stored exactly as passed in. Equality and hashing use the list's own equals and hashCode, so
     * element order counts.
     */
    @Nonnull
    final List<WorkoutSegment> workoutSegments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Null checks run in the constructor, so a reply missing __typename or workoutSegments fails
     * while parsing instead of later at a getter.
     */
    public WorkoutProgram(@Nonnull String __typename, @Nullable String summary,
        @Nonnull List<WorkoutSegment> workoutSegments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.summary = summary;
      this.workoutSegments = Utils.checkNotNull(workoutSegments, "workoutSegments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String summary() {
      return this.summary;
    }

    @Nonnull
    public List<WorkoutSegment> workoutSegments() {
      return this.workoutSegments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], summary);
          // Each element is cast back to WorkoutSegment and written through its own marshaller, so
          // nested segments and workouts are written recursively.
          writer.writeList($responseFields[2], workoutSegments, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((WorkoutSegment) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkoutProgram{"
          + "__typename=" + __typename + ", "
          + "summary=" + summary + ", "
          + "workoutSegments=" + workoutSegments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof WorkoutProgram) {
        WorkoutProgram that = (WorkoutProgram) o;
        // __typename and workoutSegments are compared directly because the constructor guarantees
        // they are non-null; only summary needs the null check.
        return this.__typename.equals(that.__typename)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary))
         && this.workoutSegments.equals(that.workoutSegments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A three-step multiply-then-XOR chain over the fields in declaration order, with a null
      // summary contributing 0. Reordering the steps changes every hash value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (summary == null) ? 0 : summary.hashCode();
        h *= 1000003;
        h ^= workoutSegments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<WorkoutProgram> {
      final WorkoutSegment.Mapper workoutSegmentFieldMapper = new WorkoutSegment.Mapper();

      @Override
      public WorkoutProgram map(ResponseReader reader) {
        // Reads follow table order. A missing required string reaches the constructor as null and
        // fails there.
        final String __typename = reader.readString($responseFields[0]);
        final String summary = reader.readString($responseFields[1]);
        // Each list item is read as a nested object and parsed by the shared segment mapper, so
        // the list keeps the server's order.
        final List<WorkoutSegment> workoutSegments = reader.readList($responseFields[2], new ResponseReader.ListReader<WorkoutSegment>() {
          @Override
          public WorkoutSegment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<WorkoutSegment>() {
              @Override
              public WorkoutSegment read(ResponseReader reader) {
                return workoutSegmentFieldMapper.map(reader);
              }
            });
          }
        });
        return new WorkoutProgram(__typename, summary, workoutSegments);
      }
    }
  }

  /**
   * One segment of the program: optional duration text and count, plus a required list of
   * workouts.
   */
  public static class WorkoutSegment {
    /**
     * Positions 0 to 3 are used by both the marshaller and the Mapper. duration and durationCount
     * are nullable; __typename and workouts are not.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("durationCount", "durationCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workouts", "workouts", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String duration;

    /**
     * A boxed Integer, so a missing count stays null instead of turning into 0.
     */
    @Nullable
    final Integer durationCount;

    @Nonnull
    final List<Workout> workouts;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public WorkoutSegment(@Nonnull String __typename, @Nullable String duration,
        @Nullable Integer durationCount, @Nonnull List<Workout> workouts) {
      // Only __typename and workouts are checked; duration and durationCount may legitimately be
      // null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.duration = duration;
      this.durationCount = durationCount;
      this.workouts = Utils.checkNotNull(workouts, "workouts == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String duration() {
      return this.duration;
    }

    @Nullable
    public Integer durationCount() {
      return this.durationCount;
    }

    @Nonnull
    public List<Workout> workouts() {
      return this.workouts;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], duration);
          // The boxed value is passed as is, so a null count is written as null rather than 0.
          writer.writeInt($responseFields[2], durationCount);
          writer.writeList($responseFields[3], workouts, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Workout) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkoutSegment{"
          + "__typename=" + __typename + ", "
          + "duration=" + duration + ", "
          + "durationCount=" + durationCount + ", "
          + "workouts=" + workouts
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof WorkoutSegment) {
        WorkoutSegment that = (WorkoutSegment) o;
        // Each nullable field is compared null-safely; the workouts list is compared element by
        // element in order.
        return this.__typename.equals(that.__typename)
         && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
         && ((this.durationCount == null) ? (that.durationCount == null) : this.durationCount.equals(that.durationCount))
         && this.workouts.equals(that.workouts);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (duration == null) ? 0 : duration.hashCode();
        h *= 1000003;
        // Integer.hashCode is the int value itself, so a durationCount of 3 XORs 3 into the
        // running hash, and a null count XORs 0, the same as a count of 0.
        h ^= (durationCount == null) ? 0 : durationCount.hashCode();
        h *= 1000003;
        h ^= workouts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<WorkoutSegment> {
      final Workout.Mapper workoutFieldMapper = new Workout.Mapper();

      @Override
      public WorkoutSegment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String duration = reader.readString($responseFields[1]);
        // readInt yields an Integer that is null when the server sends null for this nullable
        // field.
        final Integer durationCount = reader.readInt($responseFields[2]);
        // Each workout in the list is parsed by the one workoutFieldMapper held by this segment
        // mapper.
        final List<Workout> workouts = reader.readList($responseFields[3], new ResponseReader.ListReader<Workout>() {
          @Override
          public Workout read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Workout>() {
              @Override
              public Workout read(ResponseReader reader) {
                return workoutFieldMapper.map(reader);
              }
            });
          }
        });
        return new WorkoutSegment(__typename, duration, durationCount, workouts);
      }
    }
  }

  /**
   * A single workout entry: required id and name, plus optional per-instance details.
   */
  public static class Workout {
    /**
     * id and name are required strings, and programInstanceDetails is a nullable nested object;
     * indexes 0 to 3 line up with the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("programInstanceDetails", "programInstanceDetails", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    /**
     * Null when the server sends no details for this workout, so callers must check before reading
     * completionStatus.
     */
    @Nullable
    final ProgramInstanceDetails programInstanceDetails;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Workout(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable ProgramInstanceDetails programInstanceDetails) {
      // id and name are checked as well as __typename, so a workout with no id or name cannot be
      // built.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.programInstanceDetails = programInstanceDetails;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nonnull
    public String name() {
      return this.name;
    }

    @Nullable
    public ProgramInstanceDetails programInstanceDetails() {
      return this.programInstanceDetails;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // Absent details are written as an explicit null object, matching how the Mapper reads
          // them back.
          writer.writeObject($responseFields[3], programInstanceDetails != null ? programInstanceDetails.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Workout{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "programInstanceDetails=" + programInstanceDetails
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Workout) {
        Workout that = (Workout) o;
        // The three required strings are compared directly; only the details object needs a null
        // check.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.programInstanceDetails == null) ? (that.programInstanceDetails == null) : this.programInstanceDetails.equals(that.programInstanceDetails));
      }
      return false;
    }

    /**
     * The same multiply-then-XOR scheme over four fields, with null details contributing 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (programInstanceDetails == null) ? 0 : programInstanceDetails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Workout> {
      final ProgramInstanceDetails.Mapper programInstanceDetailsFieldMapper = new ProgramInstanceDetails.Mapper();

      @Override
      public Workout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // The nested details object is parsed by a mapper created once per Workout.Mapper.
        final ProgramInstanceDetails programInstanceDetails = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<ProgramInstanceDetails>() {
          @Override
          public ProgramInstanceDetails read(ResponseReader reader) {
            return programInstanceDetailsFieldMapper.map(reader);
          }
        });
        return new Workout(__typename, id, name, programInstanceDetails);
      }
    }
  }

  /**
   * Per-instance state for one workout; completionStatus has three states: true, false, or null
   * when the server gives no value.
   */
  public static class ProgramInstanceDetails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("completionStatus", "completionStatus", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * A boxed Boolean so null stays distinct from false.
     */
    @Nullable
    final Boolean completionStatus;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ProgramInstanceDetails(@Nonnull String __typename, @Nullable Boolean completionStatus) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.completionStatus = completionStatus;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean completionStatus() {
      return this.completionStatus;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the boxed value as is, so null is preserved rather than written as false.
          writer.writeBoolean($responseFields[1], completionStatus);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProgramInstanceDetails{"
          + "__typename=" + __typename + ", "
          + "completionStatus=" + completionStatus
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProgramInstanceDetails) {
        ProgramInstanceDetails that = (ProgramInstanceDetails) o;
        // null equals only null here, so an unknown status never equals a false one.
        return this.__typename.equals(that.__typename)
         && ((this.completionStatus == null) ? (that.completionStatus == null) : this.completionStatus.equals(that.completionStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0, so the three
        // states hash differently.
        h ^= (completionStatus == null) ? 0 : completionStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProgramInstanceDetails> {
      @Override
      public ProgramInstanceDetails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a Boolean that is null when the server sends null, which the
        // constructor accepts.
        final Boolean completionStatus = reader.readBoolean($responseFields[1]);
        return new ProgramInstanceDetails(__typename, completionStatus);
      }
    }
  }
}
