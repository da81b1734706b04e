/*
 * Describes one GraphQL read that fetches a person, by id or by phone number, together with the
 * incomplete assignments made to them, and turns the response into a tree of value objects with
 * final fields. A caller builds the query through Builder or the constructor, which wraps the two
 * Input values in Variables. The Apollo client sends queryDocument() with those variables and
 * hands the response to the mapper from responseFieldMapper(). That mapper descends from Data to
 * Person to each assignment, then into its program, segments, workouts and skill ratings, and each
 * nested Mapper reads fields through its own class's static $responseFields array. Every value
 * class also has a marshaller() that writes the same fields back out in the same order, plus
 * toString and hashCode results that are cached after the first call.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.CustomType;
import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.prilera.airborne_athletics_play_bold_android.api.type.MachineLocation;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerCount;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerPosition;
import com.prilera.airborne_athletics_play_bold_android.api.type.Skill;
import com.apollographql.apollo.api.Input;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements Query with Data as both the raw and the wrapped result type, so wrapData has nothing
 * to convert; Variables carries the two optional arguments, personId and phonenum.
 */
public final class AssignedWorkoutsQuery implements Query<AssignedWorkoutsQuery.Data, AssignedWorkoutsQuery.Data, AssignedWorkoutsQuery.Variables> {
  /**
   * Sent to the server as the query text. Its selection set must stay in step with the
   * $responseFields arrays below, field by field: a field added here but not to the matching array
   * and Mapper is never read, and a field a Mapper reads but this text omits has nothing in the
   * response to match. $personId is used twice, as the person id and as the managedByPersonId
   * argument of completions, so one variable drives both.
   */
  public static final String OPERATION_DEFINITION = "query AssignedWorkoutsQuery($personId: String, $phonenum: PhoneNumber) {\n"
      + "  person(id: $personId, phone: $phonenum) {\n"
      + "    __typename\n"
      + "    assignmentsToThisPerson(incompleteOnly: true) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      program {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        summary\n"
      + "        description\n"
      + "        workoutSegments {\n"
      + "          __typename\n"
      + "          workoutIds\n"
      + "          workouts {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            skillRatings {\n"
      + "              __typename\n"
      + "              skill\n"
      + "              rating\n"
      + "            }\n"
      + "            completions(managedByPersonId: $personId)\n"
      + "            difficulty\n"
      + "            playerCount\n"
      + "            completionTime\n"
      + "          }\n"
      + "          duration\n"
      + "          durationCount\n"
      + "        }\n"
      + "        skillRatings {\n"
      + "          __typename\n"
      + "          skill\n"
      + "          rating\n"
      + "        }\n"
      + "        difficulty\n"
      + "      }\n"
      + "      programId\n"
      + "      workoutId\n"
      + "      workout {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        machineLocation\n"
      + "        difficulty\n"
      + "        playerPositions\n"
      + "        skillRatings {\n"
      + "          __typename\n"
      + "          skill\n"
      + "          rating\n"
      + "        }\n"
      + "      }\n"
      + "      isFulfilled\n"
      + "      assignedDate\n"
      + "      dueDate\n"
      + "      startDate\n"
      + "      expirationDate\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The same string as OPERATION_DEFINITION, with nothing appended, since the query text uses no
   * fragments.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for every query object; its name() returns the same name that is declared
   * after the query keyword in OPERATION_DEFINITION, so a rename has to touch both.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AssignedWorkoutsQuery";
    }
  };

  /**
   * Built once in the constructor and returned by variables(); the query object holds no other
   * per-instance state, so one instance can be executed repeatedly with the same arguments.
   */
  private final AssignedWorkoutsQuery.Variables variables;

  /**
   * Both arguments must be non-null Input wrappers even when the caller wants to send no value, in
   * which case Input.absent() is passed. The null checks run before Variables is built, so a null
   * wrapper fails here at construction instead of later while the request is being written.
   */
  public AssignedWorkoutsQuery(@Nonnull Input<String> personId, @Nonnull Input<Object> phonenum) {
    Utils.checkNotNull(personId, "personId == null");
    Utils.checkNotNull(phonenum, "phonenum == null");
    variables = new AssignedWorkoutsQuery.Variables(personId, phonenum);
  }

  @Override
  public String operationId() {
    // Returns the same fixed string on every call; nothing in this class derives it from
    // OPERATION_DEFINITION, so editing the query text leaves this value as it is.
    return "11c0714bdcb81955fd2df20f48a0aee8ac16d66d14daed18f250401fa5afc869";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AssignedWorkoutsQuery.Data wrapData(AssignedWorkoutsQuery.Data data) {
    // Identity, because the raw data type and the wrapped data type are the same Data class.
    return data;
  }

  @Override
  public AssignedWorkoutsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AssignedWorkoutsQuery.Data> responseFieldMapper() {
    // Returns a fresh Data.Mapper on each call; that mapper creates its nested child mappers once
    // in its own fields and reuses them for every object and list item it reads.
    return new AssignedWorkoutsQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both inputs start as Input.absent(), so a variable whose setter is never called is left out of
   * Variables.valueMap and is not written by the marshaller. The plain setters wrap whatever value
   * they get, null included, with Input.fromNullable, while the Input setters take a ready wrapper
   * and reject only a null wrapper. Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private Input<String> personId = Input.absent();

    private Input<Object> phonenum = Input.absent();

    /**
     * Package-private; code outside the package gets a Builder through
     * AssignedWorkoutsQuery.builder().
     */
    Builder() {
    }

    public Builder personId(@Nullable String personId) {
      this.personId = Input.fromNullable(personId);
      return this;
    }

    /**
     * phonenum is typed Object because the query declares it as the custom scalar PhoneNumber; the
     * marshaller writes it through CustomType.PHONENUMBER, so the value has to suit whatever
     * adapter the client has for that scalar.
     */
    public Builder phonenum(@Nullable Object phonenum) {
      this.phonenum = Input.fromNullable(phonenum);
      return this;
    }

    public Builder personIdInput(@Nonnull Input<String> personId) {
      this.personId = Utils.checkNotNull(personId, "personId == null");
      return this;
    }

    public Builder phonenumInput(@Nonnull Input<Object> phonenum) {
      this.phonenum = Utils.checkNotNull(phonenum, "phonenum == null");
      return this;
    }

    /**
     * Goes through the public constructor, so the same null checks apply. The Builder keeps its
     * fields afterwards, so calling build again after more setter calls yields a query with the
     * updated inputs.
     */
    public AssignedWorkoutsQuery build() {
      return new AssignedWorkoutsQuery(personId, phonenum);
    }
  }

  /**
   * Holds the two Input values and exposes them in two forms: valueMap() for lookups by variable
   * name, and marshaller() for writing the variables into the request.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so personId comes before phonenum when both are
     * present. Marked transient, so default Java serialization of a Variables object skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> personId;

    private final Input<Object> phonenum;

    /**
     * A key goes into the map only when the Input's defined flag is set; a defined Input whose
     * value is null still produces the key with a null value, and an undefined one produces no key
     * at all. Example: personId defined with the value p1 and phonenum absent gives the map
     * {personId=p1}.
     */
    Variables(Input<String> personId, Input<Object> phonenum) {
      this.personId = personId;
      this.phonenum = phonenum;
      if (personId.defined) {
        this.valueMap.put("personId", personId.value);
      }
      if (phonenum.defined) {
        this.valueMap.put("phonenum", phonenum.value);
      }
    }

    public Input<String> personId() {
      return personId;
    }

    public Input<Object> phonenum() {
      return phonenum;
    }

    /**
     * Returns a read-only view; the map is filled only in the constructor, so the contents seen
     * through the view do not change afterwards.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same entries the constructor put into valueMap, in the same order, but reads them
     * from the Input fields directly rather than from the map.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (personId.defined) {
            writer.writeString("personId", personId.value);
          }
          if (phonenum.defined) {
            // phonenum takes the custom-type path with CustomType.PHONENUMBER rather than
            // writeString, so turning the value into JSON is left to the client's adapter for that
            // scalar.
            writer.writeCustom("phonenum", CustomType.PHONENUMBER, phonenum.value!= null ? phonenum.value : null);
          }
        }
      };
    }
  }

  /**
   * Root of the response tree; it holds only the person the query selects, which is null when the
   * response carries no person object.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the person field together with its two arguments. Each argument is a small map
     * with kind Variable and a variableName, so its value comes from this query's Variables rather
     * than being fixed here; renaming $personId or $phonenum in the query text must be mirrored in
     * these maps. The true after the argument map marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("person", "person", new UnmodifiableMapBuilder<String, Object>(2)
        .put("phone", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "phonenum")
          .build())
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Person person;

    /**
     * Caches for toString and hashCode. They are volatile so a value one thread writes is seen by
     * others, and $hashCode is written before $hashCodeMemoized, so a thread that sees the flag
     * set also sees the stored hash. Two threads may both compute on a first call, which does no
     * harm because both arrive at the same value from the same final fields.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Person person) {
      this.person = person;
    }

    @Nullable
    public Person person() {
      return this.person;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null person still goes through writeObject, with a null marshaller in place of the
          // nested one, rather than the call being skipped.
          writer.writeObject($responseFields[0], person != null ? person.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards; the person part comes from Person.toString,
      // which is cached in the same way, so each object in the tree renders its text at most once.
      if ($toString == null) {
        $toString = "Data{"
          + "person=" + person
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AssignedWorkoutsQuery.Data) {
        AssignedWorkoutsQuery.Data that = (AssignedWorkoutsQuery.Data) o;
        // Only the class and the person field take part: two Data objects are equal when both
        // persons are null or the two persons are equal.
        return ((this.person == null) ? (that.person == null) : this.person.equals(that.person));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiply-then-XOR over each field, starting from 1. With person null: h = 1 × 1000003 =
        // 1000003, then 1000003 XOR 0 = 1000003, so every Data without a person hashes to 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (person == null) ? 0 : person.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AssignedWorkoutsQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every person read through that mapper.
       */
      final Person.Mapper personFieldMapper = new Person.Mapper();

      @Override
      public AssignedWorkoutsQuery.Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader, positioned on the person object, to
        // the shared personFieldMapper and returns whatever it builds.
        final Person person = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Person>() {
          @Override
          public Person read(ResponseReader reader) {
            return personFieldMapper.map(reader);
          }
        });
        return new AssignedWorkoutsQuery.Data(person);
      }
    }
  }

  /**
   * Holds the __typename the server reports and the list of assignments returned under the
   * incompleteOnly: true argument.
   */
  public static class Person {
    /**
     * Index 0 is __typename and index 1 the assignment list; marshaller() and Mapper.map() both
     * address fields by these indices, so inserting an entry means shifting every later index in
     * both places. The incompleteOnly argument is stored as a fixed entry, not as a variable
     * reference, matching the literal in the query text.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("assignmentsToThisPerson", "assignmentsToThisPerson", new UnmodifiableMapBuilder<String, Object>(1)
        .put("incompleteOnly", "true")
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final List<AssignmentsToThisPerson> assignmentsToThisPerson;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * __typename is required and checked; a null assignment list is accepted and kept as null,
     * which stays distinct from an empty list in equals and hashCode.
     */
    public Person(@Nonnull String __typename, @Nullable List<AssignmentsToThisPerson> assignmentsToThisPerson) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.assignmentsToThisPerson = assignmentsToThisPerson;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<AssignmentsToThisPerson> assignmentsToThisPerson() {
      return this.assignmentsToThisPerson;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeList calls this ListWriter once per list item; each item is cast to
          // AssignmentsToThisPerson, so the list must hold only that type or the cast throws
          // ClassCastException.
          writer.writeList($responseFields[1], assignmentsToThisPerson, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((AssignmentsToThisPerson) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Person{"
          + "__typename=" + __typename + ", "
          + "assignmentsToThisPerson=" + assignmentsToThisPerson
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Person) {
        Person that = (Person) o;
        // __typename cannot be null after the constructor check, so it is compared directly; the
        // assignment list is compared with List.equals, element by element and in order.
        return this.__typename.equals(that.__typename)
         && ((this.assignmentsToThisPerson == null) ? (that.assignmentsToThisPerson == null) : this.assignmentsToThisPerson.equals(that.assignmentsToThisPerson));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // A null list contributes 0, while an empty list contributes List.hashCode of no elements,
        // which is 1, so the two hash differently, in line with equals treating them as different.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (assignmentsToThisPerson == null) ? 0 : assignmentsToThisPerson.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Person> {
      /**
       * Shared child mapper, created once and applied to every element of the assignment list.
       */
      final AssignmentsToThisPerson.Mapper assignmentsToThisPersonFieldMapper = new AssignmentsToThisPerson.Mapper();

      @Override
      public Person map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The outer ListReader runs once per array element and the inner ObjectReader parses that
        // element as an object, so every assignment is built by the same
        // assignmentsToThisPersonFieldMapper.
        final List<AssignmentsToThisPerson> assignmentsToThisPerson = reader.readList($responseFields[1], new ResponseReader.ListReader<AssignmentsToThisPerson>() {
          @Override
          public AssignmentsToThisPerson read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<AssignmentsToThisPerson>() {
              @Override
              public AssignmentsToThisPerson read(ResponseReader reader) {
                return assignmentsToThisPersonFieldMapper.map(reader);
              }
            });
          }
        });
        return new Person(__typename, assignmentsToThisPerson);
      }
    }
  }

  /**
   * One assignment: its id, an optional program and an optional single workout it refers to, the
   * matching ids, a fulfilled flag, and four optional DATETIME values.
   */
  public static class AssignmentsToThisPerson {
    /**
     * Eleven entries, indexed 0 to 10 in the same order as the constructor parameters. Indices 7
     * to 10 are built with forCustomType and DATETIME, which is why the marshaller and the Mapper
     * cast them to ResponseField.CustomTypeField. The false flag marks __typename, id and
     * workoutId as required; every other field may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("program", "program", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("programId", "programId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("workoutId", "workoutId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("workout", "workout", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isFulfilled", "isFulfilled", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("assignedDate", "assignedDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("dueDate", "dueDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startDate", "startDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expirationDate", "expirationDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nullable
    final Program program;

    @Nullable
    final String programId;

    @Nonnull
    final String workoutId;

    @Nullable
    final Workout1 workout;

    @Nullable
    final Boolean isFulfilled;

    @Nullable
    final Date assignedDate;

    @Nullable
    final Date dueDate;

    @Nullable
    final Date startDate;

    @Nullable
    final Date expirationDate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, id and workoutId are null-checked, matching the required entries in
     * $responseFields; a response that leaves one of them null makes Mapper.map throw from these
     * checks. program, programId and workout may each be null independently of the others.
     */
    public AssignmentsToThisPerson(@Nonnull String __typename, @Nonnull String id,
        @Nullable Program program, @Nullable String programId, @Nonnull String workoutId,
        @Nullable Workout1 workout, @Nullable Boolean isFulfilled,
        @Nullable Date assignedDate, @Nullable Date dueDate, @Nullable Date startDate,
        @Nullable Date expirationDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.program = program;
      this.programId = programId;
      this.workoutId = Utils.checkNotNull(workoutId, "workoutId == null");
      this.workout = workout;
      this.isFulfilled = isFulfilled;
      this.assignedDate = assignedDate;
      this.dueDate = dueDate;
      this.startDate = startDate;
      this.expirationDate = expirationDate;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public Program program() {
      return this.program;
    }

    @Nullable
    public String programId() {
      return this.programId;
    }

    @Nonnull
    public String workoutId() {
      return this.workoutId;
    }

    @Nullable
    public Workout1 workout() {
      return this.workout;
    }

    @Nullable
    public Boolean isFulfilled() {
      return this.isFulfilled;
    }

    @Nullable
    public Date assignedDate() {
      return this.assignedDate;
    }

    @Nullable
    public Date dueDate() {
      return this.dueDate;
    }

    @Nullable
    public Date startDate() {
      return this.startDate;
    }

    @Nullable
    public Date expirationDate() {
      return this.expirationDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          // Nested objects are written through their own marshallers; a null program or workout
          // passes a null marshaller instead.
          writer.writeObject($responseFields[2], program != null ? program.marshaller() : null);
          writer.writeString($responseFields[3], programId);
          writer.writeString($responseFields[4], workoutId);
          writer.writeObject($responseFields[5], workout != null ? workout.marshaller() : null);
          writer.writeBoolean($responseFields[6], isFulfilled);
          // The cast is needed because $responseFields is typed ResponseField[]; writeCustom then
          // encodes each Date through the client's adapter for DATETIME, and a null date goes
          // through the same call.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], assignedDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], dueDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], startDate);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], expirationDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Dates are rendered by Date.toString, which formats in the JVM's default time zone, so
        // the cached text reflects the zone in force on the first call.
        $toString = "AssignmentsToThisPerson{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "program=" + program + ", "
          + "programId=" + programId + ", "
          + "workoutId=" + workoutId + ", "
          + "workout=" + workout + ", "
          + "isFulfilled=" + isFulfilled + ", "
          + "assignedDate=" + assignedDate + ", "
          + "dueDate=" + dueDate + ", "
          + "startDate=" + startDate + ", "
          + "expirationDate=" + expirationDate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AssignmentsToThisPerson) {
        AssignmentsToThisPerson that = (AssignmentsToThisPerson) o;
        // Compares all eleven fields; nullable ones are equal when both are null, and the Date
        // fields use Date.equals, which compares the millisecond instant, so two dates for the
        // same instant match whatever object created them.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.program == null) ? (that.program == null) : this.program.equals(that.program))
         && ((this.programId == null) ? (that.programId == null) : this.programId.equals(that.programId))
         && this.workoutId.equals(that.workoutId)
         && ((this.workout == null) ? (that.workout == null) : this.workout.equals(that.workout))
         && ((this.isFulfilled == null) ? (that.isFulfilled == null) : this.isFulfilled.equals(that.isFulfilled))
         && ((this.assignedDate == null) ? (that.assignedDate == null) : this.assignedDate.equals(that.assignedDate))
         && ((this.dueDate == null) ? (that.dueDate == null) : this.dueDate.equals(that.dueDate))
         && ((this.startDate == null) ? (that.startDate == null) : this.startDate.equals(that.startDate))
         && ((this.expirationDate == null) ? (that.expirationDate == null) : this.expirationDate.equals(that.expirationDate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Eleven rounds of multiply by 1000003 then XOR, in field order. int overflow wraps around
        // silently, which is acceptable here because equal objects run the same rounds over equal
        // values and so always reach the same hash.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (program == null) ? 0 : program.hashCode();
        h *= 1000003;
        h ^= (programId == null) ? 0 : programId.hashCode();
        h *= 1000003;
        h ^= workoutId.hashCode();
        h *= 1000003;
        h ^= (workout == null) ? 0 : workout.hashCode();
        h *= 1000003;
        h ^= (isFulfilled == null) ? 0 : isFulfilled.hashCode();
        h *= 1000003;
        h ^= (assignedDate == null) ? 0 : assignedDate.hashCode();
        h *= 1000003;
        h ^= (dueDate == null) ? 0 : dueDate.hashCode();
        h *= 1000003;
        h ^= (startDate == null) ? 0 : startDate.hashCode();
        h *= 1000003;
        h ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AssignmentsToThisPerson> {
      /**
       * Both child mappers are created once per AssignmentsToThisPerson.Mapper and shared across
       * all assignments that mapper reads.
       */
      final Program.Mapper programFieldMapper = new Program.Mapper();

      final Workout1.Mapper workout1FieldMapper = new Workout1.Mapper();

      @Override
      public AssignmentsToThisPerson map(ResponseReader reader) {
        // Fields are read into locals in index order 0 to 10 and passed to the constructor in one
        // call at the end, so a required field missing from the response shows up as the
        // constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Program program = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Program>() {
          @Override
          public Program read(ResponseReader reader) {
            return programFieldMapper.map(reader);
          }
        });
        final String programId = reader.readString($responseFields[3]);
        final String workoutId = reader.readString($responseFields[4]);
        final Workout1 workout = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Workout1>() {
          @Override
          public Workout1 read(ResponseReader reader) {
            return workout1FieldMapper.map(reader);
          }
        });
        // Kept as a boxed Boolean, so a missing value stays null rather than turning into false.
        final Boolean isFulfilled = reader.readBoolean($responseFields[6]);
        // The DATETIME value comes from whatever adapter the client has for that scalar and is
        // assigned to a java.util.Date here. An adapter that returns any other type makes this line
        // throw ClassCastException. The same holds for the three dates below.
        final Date assignedDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // Same DATETIME read and cast to Date as assignedDate, applied to index 8.
        final Date dueDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final Date startDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final Date expirationDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
        // Arguments are passed in the same order as the $responseFields indices, which is also the
        // constructor's parameter order.
        return new AssignmentsToThisPerson(__typename, id, program, programId, workoutId, workout, isFulfilled, assignedDate, dueDate, startDate, expirationDate);
      }
    }
  }

  /**
   * The program an assignment belongs to, holding its segments of workouts and its own
   * program-level skill ratings, which are held as SkillRating1.
   */
  public static class Program {
    /**
     * workoutSegments and skillRatings are lists flagged required, matching the constructor's null
     * checks; difficulty is declared as a plain string field and becomes a Difficulty only in the
     * Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutSegments", "workoutSegments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nullable
    final String summary;

    @Nullable
    final String description;

    @Nonnull
    final List<WorkoutSegment> workoutSegments;

    @Nonnull
    final List<SkillRating1> skillRatings;

    @Nullable
    final Difficulty difficulty;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Five checks: __typename, id, name and both lists. summary, description and difficulty may be
     * null. An empty workoutSegments list passes; only a null list is rejected.
     */
    public Program(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable String summary, @Nullable String description,
        @Nonnull List<WorkoutSegment> workoutSegments,
        @Nonnull List<SkillRating1> skillRatings, @Nullable Difficulty difficulty) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.summary = summary;
      this.description = description;
      this.workoutSegments = Utils.checkNotNull(workoutSegments, "workoutSegments == null");
      this.skillRatings = Utils.checkNotNull(skillRatings, "skillRatings == null");
      this.difficulty = difficulty;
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
    public String summary() {
      return this.summary;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nonnull
    public List<WorkoutSegment> workoutSegments() {
      return this.workoutSegments;
    }

    @Nonnull
    public List<SkillRating1> skillRatings() {
      return this.skillRatings;
    }

    @Nullable
    public Difficulty difficulty() {
      return this.difficulty;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], summary);
          writer.writeString($responseFields[4], description);
          // Each segment is written through its own marshaller; the cast requires every item to be
          // a WorkoutSegment.
          writer.writeList($responseFields[5], workoutSegments, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((WorkoutSegment) value).marshaller());
            }
          });
          writer.writeList($responseFields[6], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating1) value).marshaller());
            }
          });
          // The enum goes out as its constant name, the same string form that the Mapper passes to
          // Difficulty.safeValueOf when reading; a null difficulty writes null.
          writer.writeString($responseFields[7], difficulty != null ? difficulty.name() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Program{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "summary=" + summary + ", "
          + "description=" + description + ", "
          + "workoutSegments=" + workoutSegments + ", "
          + "skillRatings=" + skillRatings + ", "
          + "difficulty=" + difficulty
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Program) {
        Program that = (Program) o;
        // Lists are compared element by element in order, so two programs holding the same
        // segments in a different order are not equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && this.workoutSegments.equals(that.workoutSegments)
         && this.skillRatings.equals(that.skillRatings)
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Eight rounds, one per field in declaration order; the two required lists are hashed
        // without a null guard because the constructor never lets them be null.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (summary == null) ? 0 : summary.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= workoutSegments.hashCode();
        h *= 1000003;
        h ^= skillRatings.hashCode();
        h *= 1000003;
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Program> {
      /**
       * Both child mappers are shared across every Program this Mapper reads, and from there
       * across all of that program's segments and ratings.
       */
      final WorkoutSegment.Mapper workoutSegmentFieldMapper = new WorkoutSegment.Mapper();

      final SkillRating1.Mapper skillRating1FieldMapper = new SkillRating1.Mapper();

      @Override
      public Program map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String summary = reader.readString($responseFields[3]);
        final String description = reader.readString($responseFields[4]);
        // Each segment element is parsed as an object by the shared workoutSegmentFieldMapper,
        // which in turn maps that segment's workouts.
        final List<WorkoutSegment> workoutSegments = reader.readList($responseFields[5], new ResponseReader.ListReader<WorkoutSegment>() {
          @Override
          public WorkoutSegment read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<WorkoutSegment>() {
              @Override
              public WorkoutSegment read(ResponseReader reader) {
                return workoutSegmentFieldMapper.map(reader);
              }
            });
          }
        });
        final List<SkillRating1> skillRatings = reader.readList($responseFields[6], new ResponseReader.ListReader<SkillRating1>() {
          @Override
          public SkillRating1 read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<SkillRating1>() {
              @Override
              public SkillRating1 read(ResponseReader reader) {
                return skillRating1FieldMapper.map(reader);
              }
            });
          }
        });
        // difficulty is read as text first; only a non-null string goes to Difficulty.safeValueOf,
        // so an absent value leaves the field null rather than calling safeValueOf with null.
        final String difficulty = reader.readString($responseFields[7]);
        return new Program(__typename, id, name, summary, description, workoutSegments, skillRatings, difficulty != null ? Difficulty.safeValueOf(difficulty) : null);
      }
    }
  }

  /**
   * A segment of a program: the ids of its workouts, the workout objects themselves, and an
   * optional duration given both as text and as a count.
   */
  public static class WorkoutSegment {
    /**
     * workoutIds is a list of plain strings and workouts a list of objects; both are required.
     * durationCount is declared with forLong, so it maps to a boxed Long.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutIds", "workoutIds", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workouts", "workouts", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("durationCount", "durationCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final List<String> workoutIds;

    @Nonnull
    final List<Workout> workouts;

    @Nullable
    final String duration;

    @Nullable
    final Long durationCount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The two lists are checked and stored separately; the constructor does not relate them to
     * each other, so their lengths and ids are not compared.
     */
    public WorkoutSegment(@Nonnull String __typename, @Nonnull List<String> workoutIds,
        @Nonnull List<Workout> workouts, @Nullable String duration,
        @Nullable Long durationCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.workoutIds = Utils.checkNotNull(workoutIds, "workoutIds == null");
      this.workouts = Utils.checkNotNull(workouts, "workouts == null");
      this.duration = duration;
      this.durationCount = durationCount;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public List<String> workoutIds() {
      return this.workoutIds;
    }

    @Nonnull
    public List<Workout> workouts() {
      return this.workouts;
    }

    @Nullable
    public String duration() {
      return this.duration;
    }

    @Nullable
    public Long durationCount() {
      return this.durationCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // workoutIds items are scalars, so each one is written with writeString and no nested
          // marshaller.
          writer.writeList($responseFields[1], workoutIds, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString((String) value);
            }
          });
          writer.writeList($responseFields[2], workouts, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Workout) value).marshaller());
            }
          });
          writer.writeString($responseFields[3], duration);
          // durationCount is a Long that may be null; writeLong receives it as it is.
          writer.writeLong($responseFields[4], durationCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkoutSegment{"
          + "__typename=" + __typename + ", "
          + "workoutIds=" + workoutIds + ", "
          + "workouts=" + workouts + ", "
          + "duration=" + duration + ", "
          + "durationCount=" + durationCount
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
        // Both lists are compared in order, so the same ids in a different order make two segments
        // unequal.
        return this.__typename.equals(that.__typename)
         && this.workoutIds.equals(that.workoutIds)
         && this.workouts.equals(that.workouts)
         && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
         && ((this.durationCount == null) ? (that.durationCount == null) : this.durationCount.equals(that.durationCount));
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
        h ^= workoutIds.hashCode();
        h *= 1000003;
        h ^= workouts.hashCode();
        h *= 1000003;
        h ^= (duration == null) ? 0 : duration.hashCode();
        // Long.hashCode folds the high and low 32 bits together; for a count of 3 this gives 3, so
        // that round XORs 3.
        h *= 1000003;
        h ^= (durationCount == null) ? 0 : durationCount.hashCode();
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
        // Each workoutIds item is read with readString on the item reader, with no object mapper
        // involved.
        final List<String> workoutIds = reader.readList($responseFields[1], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader reader) {
            return reader.readString();
          }
        });
        final List<Workout> workouts = reader.readList($responseFields[2], new ResponseReader.ListReader<Workout>() {
          @Override
          public Workout read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<Workout>() {
              @Override
              public Workout read(ResponseReader reader) {
                return workoutFieldMapper.map(reader);
              }
            });
          }
        });
        final String duration = reader.readString($responseFields[3]);
        // readLong returns a boxed Long, so a missing durationCount stays null here and in the
        // constructor.
        final Long durationCount = reader.readLong($responseFields[4]);
        return new WorkoutSegment(__typename, workoutIds, workouts, duration, durationCount);
      }
    }
  }

  /**
   * A workout listed inside a segment, with its skill ratings, an optional completions count, and
   * optional difficulty, player count and completion time.
   */
  public static class Workout {
    /**
     * completions is the only entry here with an argument: managedByPersonId refers to the
     * personId variable, so the count asked for depends on the personId this query was built with.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("completions", "completions", new UnmodifiableMapBuilder<String, Object>(1)
        .put("managedByPersonId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "personId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("playerCount", "playerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("completionTime", "completionTime", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nonnull
    final List<SkillRating> skillRatings;

    @Nullable
    final Long completions;

    @Nullable
    final Difficulty difficulty;

    @Nullable
    final PlayerCount playerCount;

    @Nullable
    final String completionTime;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Required: __typename, id, name and skillRatings; completions, difficulty, playerCount and
     * completionTime may be null. completionTime is kept as plain text, not as a DATETIME.
     */
    public Workout(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nonnull List<SkillRating> skillRatings, @Nullable Long completions,
        @Nullable Difficulty difficulty, @Nullable PlayerCount playerCount,
        @Nullable String completionTime) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.skillRatings = Utils.checkNotNull(skillRatings, "skillRatings == null");
      this.completions = completions;
      this.difficulty = difficulty;
      this.playerCount = playerCount;
      this.completionTime = completionTime;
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

    @Nonnull
    public List<SkillRating> skillRatings() {
      return this.skillRatings;
    }

    @Nullable
    public Long completions() {
      return this.completions;
    }

    @Nullable
    public Difficulty difficulty() {
      return this.difficulty;
    }

    @Nullable
    public PlayerCount playerCount() {
      return this.playerCount;
    }

    @Nullable
    public String completionTime() {
      return this.completionTime;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // Each rating is written through its own marshaller; the cast requires every item to be
          // a SkillRating.
          writer.writeList($responseFields[3], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating) value).marshaller());
            }
          });
          writer.writeLong($responseFields[4], completions);
          // Both enums are written by name(), giving the text that Mapper.map converts back with
          // safeValueOf; a null enum writes null.
          writer.writeString($responseFields[5], difficulty != null ? difficulty.name() : null);
          writer.writeString($responseFields[6], playerCount != null ? playerCount.name() : null);
          writer.writeString($responseFields[7], completionTime);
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
          + "skillRatings=" + skillRatings + ", "
          + "completions=" + completions + ", "
          + "difficulty=" + difficulty + ", "
          + "playerCount=" + playerCount + ", "
          + "completionTime=" + completionTime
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
        // skillRatings is compared in order; completions, difficulty, playerCount and
        // completionTime are equal when both sides are null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.skillRatings.equals(that.skillRatings)
         && ((this.completions == null) ? (that.completions == null) : this.completions.equals(that.completions))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.playerCount == null) ? (that.playerCount == null) : this.playerCount.equals(that.playerCount))
         && ((this.completionTime == null) ? (that.completionTime == null) : this.completionTime.equals(that.completionTime));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= skillRatings.hashCode();
        h *= 1000003;
        h ^= (completions == null) ? 0 : completions.hashCode();
        h *= 1000003;
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        h *= 1000003;
        h ^= (playerCount == null) ? 0 : playerCount.hashCode();
        h *= 1000003;
        h ^= (completionTime == null) ? 0 : completionTime.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Workout> {
      /**
       * Shared child mapper for every skill rating across every workout this Mapper reads.
       */
      final SkillRating.Mapper skillRatingFieldMapper = new SkillRating.Mapper();

      @Override
      public Workout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final List<SkillRating> skillRatings = reader.readList($responseFields[3], new ResponseReader.ListReader<SkillRating>() {
          @Override
          public SkillRating read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<SkillRating>() {
              @Override
              public SkillRating read(ResponseReader reader) {
                return skillRatingFieldMapper.map(reader);
              }
            });
          }
        });
        // readLong returns a boxed Long, so a missing completions count stays null.
        final Long completions = reader.readLong($responseFields[4]);
        final String difficulty = reader.readString($responseFields[5]);
        final String playerCount = reader.readString($responseFields[6]);
        final String completionTime = reader.readString($responseFields[7]);
        // difficulty and playerCount are each checked for null before safeValueOf, so an absent
        // value leaves the enum field null while a present one is converted inside the constructor
        // call.
        return new Workout(__typename, id, name, skillRatings, completions, difficulty != null ? Difficulty.safeValueOf(difficulty) : null, playerCount != null ? PlayerCount.safeValueOf(playerCount) : null, completionTime);
      }
    }
  }

  /**
   * A skill and its rating for a Workout inside a segment. SkillRating1 and SkillRating2 have the
   * same fields and logic but are distinct types used at other points of the tree, so one cannot
   * be passed where another is expected.
   */
  public static class SkillRating {
    /**
     * All three fields are required; rating is declared with forLong and stored as a primitive
     * long.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("rating", "rating", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    final long rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * skill is checked non-null, so the null that Mapper.map passes for a missing skill string is
     * rejected here.
     */
    public SkillRating(@Nonnull String __typename, @Nonnull Skill skill, long rating) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skill = Utils.checkNotNull(skill, "skill == null");
      this.rating = rating;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Skill skill() {
      return this.skill;
    }

    public long rating() {
      return this.rating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // skill is written by its constant name with no null guard, which holds because the
          // constructor forbids a null skill.
          writer.writeString($responseFields[1], skill.name());
          writer.writeLong($responseFields[2], rating);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SkillRating{"
          + "__typename=" + __typename + ", "
          + "skill=" + skill + ", "
          + "rating=" + rating
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SkillRating) {
        SkillRating that = (SkillRating) o;
        // rating is compared with == because it is a primitive long.
        return this.__typename.equals(that.__typename)
         && this.skill.equals(that.skill)
         && this.rating == that.rating;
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
        h ^= skill.hashCode();
        h *= 1000003;
        // The long rating is narrowed to its low 32 bits by (int). A rating of 4 XORs 4, and so
        // does 4294967300, which is 2^32 + 4, so the two collide in the hash while equals still
        // tells them apart by comparing the full long.
        h ^= (int) rating;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SkillRating> {
      @Override
      public SkillRating map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String skill = reader.readString($responseFields[1]);
        // readLong yields a Long, and assigning it to the primitive long unboxes it, so a null
        // rating throws NullPointerException at this line.
        final long rating = reader.readLong($responseFields[2]);
        // A non-null skill string goes through Skill.safeValueOf; a null one is passed on as null
        // and rejected by the constructor.
        return new SkillRating(__typename, skill != null ? Skill.safeValueOf(skill) : null, rating);
      }
    }
  }

  /**
   * The rating type read from Program.skillRatings. Fields, checks, marshalling and hashing match
   * SkillRating exactly; only the class name shown by toString differs.
   */
  public static class SkillRating1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("rating", "rating", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    final long rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Same checks as SkillRating: skill must be non-null, and rating, being primitive, has no null
     * state.
     */
    public SkillRating1(@Nonnull String __typename, @Nonnull Skill skill, long rating) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skill = Utils.checkNotNull(skill, "skill == null");
      this.rating = rating;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Skill skill() {
      return this.skill;
    }

    public long rating() {
      return this.rating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], skill.name());
          writer.writeLong($responseFields[2], rating);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SkillRating1{"
          + "__typename=" + __typename + ", "
          + "skill=" + skill + ", "
          + "rating=" + rating
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SkillRating1) {
        SkillRating1 that = (SkillRating1) o;
        return this.__typename.equals(that.__typename)
         && this.skill.equals(that.skill)
         && this.rating == that.rating;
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
        h ^= skill.hashCode();
        h *= 1000003;
        // Same narrowing as in SkillRating: only the low 32 bits of rating reach the hash.
        h ^= (int) rating;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SkillRating1> {
      @Override
      public SkillRating1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String skill = reader.readString($responseFields[1]);
        // As in SkillRating, a null rating would fail while being unboxed into the primitive long.
        final long rating = reader.readLong($responseFields[2]);
        return new SkillRating1(__typename, skill != null ? Skill.safeValueOf(skill) : null, rating);
      }
    }
  }

  /**
   * The single workout an assignment points at directly, separate from the Workout items inside a
   * program's segments; it carries machineLocation and playerPositions, which Workout lacks, and
   * has no completions.
   */
  public static class Workout1 {
    /**
     * playerPositions and Person's assignment list are the only lists in this query flagged
     * optional; machineLocation and difficulty arrive as strings and become enums in the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("machineLocation", "machineLocation", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("playerPositions", "playerPositions", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nullable
    final MachineLocation machineLocation;

    @Nullable
    final Difficulty difficulty;

    @Nullable
    final List<PlayerPosition> playerPositions;

    @Nonnull
    final List<SkillRating2> skillRatings;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * playerPositions may be null and is stored as given; skillRatings must not be null, and
     * machineLocation and difficulty may be.
     */
    public Workout1(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable MachineLocation machineLocation, @Nullable Difficulty difficulty,
        @Nullable List<PlayerPosition> playerPositions,
        @Nonnull List<SkillRating2> skillRatings) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.machineLocation = machineLocation;
      this.difficulty = difficulty;
      this.playerPositions = playerPositions;
      this.skillRatings = Utils.checkNotNull(skillRatings, "skillRatings == null");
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
    public MachineLocation machineLocation() {
      return this.machineLocation;
    }

    @Nullable
    public Difficulty difficulty() {
      return this.difficulty;
    }

    @Nullable
    public List<PlayerPosition> playerPositions() {
      return this.playerPositions;
    }

    @Nonnull
    public List<SkillRating2> skillRatings() {
      return this.skillRatings;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], machineLocation != null ? machineLocation.name() : null);
          writer.writeString($responseFields[4], difficulty != null ? difficulty.name() : null);
          // Each position is written as the string from name(), the same form the Mapper hands to
          // PlayerPosition.safeValueOf when reading.
          writer.writeList($responseFields[5], playerPositions, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeString(((PlayerPosition) value).name());
            }
          });
          writer.writeList($responseFields[6], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating2) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Workout1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "machineLocation=" + machineLocation + ", "
          + "difficulty=" + difficulty + ", "
          + "playerPositions=" + playerPositions + ", "
          + "skillRatings=" + skillRatings
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Workout1) {
        Workout1 that = (Workout1) o;
        // playerPositions is equal when both are null or both lists hold the same positions in the
        // same order.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.machineLocation == null) ? (that.machineLocation == null) : this.machineLocation.equals(that.machineLocation))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.playerPositions == null) ? (that.playerPositions == null) : this.playerPositions.equals(that.playerPositions))
         && this.skillRatings.equals(that.skillRatings);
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (machineLocation == null) ? 0 : machineLocation.hashCode();
        h *= 1000003;
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        h *= 1000003;
        h ^= (playerPositions == null) ? 0 : playerPositions.hashCode();
        h *= 1000003;
        h ^= skillRatings.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Workout1> {
      /**
       * Shared child mapper for every rating of every Workout1 this Mapper reads.
       */
      final SkillRating2.Mapper skillRating2FieldMapper = new SkillRating2.Mapper();

      @Override
      public Workout1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String machineLocation = reader.readString($responseFields[3]);
        final String difficulty = reader.readString($responseFields[4]);
        // Each item string goes straight to PlayerPosition.safeValueOf, unlike the single-valued
        // enum fields, which are checked for null before their conversion.
        final List<PlayerPosition> playerPositions = reader.readList($responseFields[5], new ResponseReader.ListReader<PlayerPosition>() {
          @Override
          public PlayerPosition read(ResponseReader.ListItemReader reader) {
            return PlayerPosition.safeValueOf(reader.readString());
          }
        });
        final List<SkillRating2> skillRatings = reader.readList($responseFields[6], new ResponseReader.ListReader<SkillRating2>() {
          @Override
          public SkillRating2 read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<SkillRating2>() {
              @Override
              public SkillRating2 read(ResponseReader reader) {
                return skillRating2FieldMapper.map(reader);
              }
            });
          }
        });
        // machineLocation and difficulty are each converted here only when their string is
        // non-null; otherwise the constructor receives null for that field.
        return new Workout1(__typename, id, name, machineLocation != null ? MachineLocation.safeValueOf(machineLocation) : null, difficulty != null ? Difficulty.safeValueOf(difficulty) : null, playerPositions, skillRatings);
      }
    }
  }

  /**
   * The rating type attached to Workout1; otherwise identical in fields and logic to SkillRating
   * and SkillRating1.
   */
  public static class SkillRating2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("rating", "rating", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    final long rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SkillRating2(@Nonnull String __typename, @Nonnull Skill skill,
        long rating) {
      // Same checks as the other rating types: __typename and skill must be non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skill = Utils.checkNotNull(skill, "skill == null");
      this.rating = rating;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Skill skill() {
      return this.skill;
    }

    public long rating() {
      return this.rating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], skill.name());
          writer.writeLong($responseFields[2], rating);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SkillRating2{"
          + "__typename=" + __typename + ", "
          + "skill=" + skill + ", "
          + "rating=" + rating
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SkillRating2) {
        SkillRating2 that = (SkillRating2) o;
        return this.__typename.equals(that.__typename)
         && this.skill.equals(that.skill)
         && this.rating == that.rating;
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
        h ^= skill.hashCode();
        h *= 1000003;
        // The rating is narrowed to its low 32 bits here too, so ratings that differ only above
        // bit 31 share this contribution.
        h ^= (int) rating;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SkillRating2> {
      @Override
      public SkillRating2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String skill = reader.readString($responseFields[1]);
        // A missing rating fails on unboxing to long, as in the other two rating mappers.
        final long rating = reader.readLong($responseFields[2]);
        // A null skill string is passed on as null and the constructor's check rejects it.
        return new SkillRating2(__typename, skill != null ? Skill.safeValueOf(skill) : null, rating);
      }
    }
  }
}
