/*
 * Declares one fixed GraphQL query for the top-level person, with their active teams and
 * incomplete assignments, and turns the response into a tree of immutable value objects. The
 * Apollo runtime reads the query text from queryDocument() and sends it. It then calls
 * responseFieldMapper() and walks the response with Data.Mapper, which hands each nested object or
 * list element to the Mapper of the matching nested class. Each nested class keeps a static
 * $responseFields array whose index order is shared by its Mapper, which reads in that order, and
 * by its marshaller, which writes back in the same order. The value objects build their toString
 * and hashCode lazily and cache them in volatile fields; equals and hashCode cover every field,
 * with two nulls counting as equal.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.prilera.airborne_athletics_play_bold_android.api.type.MachineLocation;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerCount;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerPosition;
import com.prilera.airborne_athletics_play_bold_android.api.type.Skill;
import com.prilera.airborne_athletics_play_bold_android.api.type.TeamPermission;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Takes no variables, so one instance holds no per-call state and Data serves as both the raw and
 * the wrapped result type; wrapData can therefore return its argument unchanged.
 */
public final class PersonQuery implements Query<PersonQuery.Data, PersonQuery.Data, Operation.Variables> {
  /**
   * The server returns only what this text selects, so a field added to a value class must also be
   * added here, and each selected field needs a matching entry in the $responseFields array of its
   * class. The arguments on teams and assignmentsToThisPerson are written as literals because the
   * operation declares no variables, and the nested argument maps in Person.$responseFields repeat
   * them.
   */
  public static final String OPERATION_DEFINITION = "query PersonQuery {\n"
      + "  person {\n"
      + "    __typename\n"
      + "    firstName\n"
      + "    lastName\n"
      + "    id\n"
      + "    teams(onlyActive: true) {\n"
      + "      __typename\n"
      + "      permission\n"
      + "    }\n"
      + "    assignmentsToThisPerson(incompleteOnly: true, workoutFilter: {includeThreePointZero: true}) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      programCompletionPercentage\n"
      + "      programAssignmentSegments {\n"
      + "        __typename\n"
      + "        duration\n"
      + "        durationCount\n"
      + "        programAssignmentWorkoutIds\n"
      + "        programAssignmentWorkouts {\n"
      + "          __typename\n"
      + "          isComplete\n"
      + "          workout {\n"
      + "            __typename\n"
      + "            id\n"
      + "            name\n"
      + "            skillRatings {\n"
      + "              __typename\n"
      + "              skill\n"
      + "              rating\n"
      + "            }\n"
      + "            difficulty\n"
      + "            playerCount\n"
      + "            completionTime\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "      program {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        summary\n"
      + "        description\n"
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
      + "        spotifyUrl\n"
      + "        programInstanceDetails {\n"
      + "          __typename\n"
      + "          completionStatus\n"
      + "        }\n"
      + "        skillRatings {\n"
      + "          __typename\n"
      + "          skill\n"
      + "          rating\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Identical to OPERATION_DEFINITION because the text contains no fragment spreads, so the
   * document is just the one operation.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for every query object; the name it returns matches the one after the
   * query keyword in OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "PersonQuery";
    }
  };

  /**
   * Always the library's empty variables, since the query text declares none; variables() hands
   * back this same object on every call.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Returns a fixed identifier string for this operation. It is a constant, so editing
   * OPERATION_DEFINITION does not change it by itself.
   */
  @Override
  public String operationId() {
    return "8b18283ca17faad946d943d2c26c72f1c54118eb5f3fea1a075b56e088a889f2";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * Each call builds a fresh Data.Mapper, whose field initializers build the whole chain of nested
   * mappers. The mappers keep no per-response state, only references to other mappers, so a fresh
   * chain costs allocation and nothing else.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Identity mapping: raw and wrapped data share one type, so nothing is converted or copied.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Entry point for creating the query; the Builder has no setters because the query takes no
   * arguments.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Its constructor is package-private, so code outside this package obtains a Builder only
   * through builder().
   */
  public static final class Builder {
    Builder() {
    }

    public PersonQuery build() {
      return new PersonQuery();
    }
  }

  /**
   * Root of the result tree. It holds the single person field, which is null when the response
   * carries no person.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("person", "person", null, true, Collections.<Condition>emptyList())
    };

    @Nullable
    final Person person;

    /**
     * Built on the first toString call and kept. All fields are final, so the cached text never
     * goes stale; two threads calling toString together may both build it, but they produce equal
     * strings.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * Written only after $hashCode. Both are volatile, so a thread that reads true here also sees
     * the stored hash; reversing the two writes in hashCode would let a reader return a stale 0.
     */
    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Person person) {
      this.person = person;
    }

    @Nullable public Person person() {
      return this.person;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for a missing person instead of calling marshaller() on it, mirroring the
          // nullable field and the optional flag in $responseFields.
          writer.writeObject($responseFields[0], person != null ? person.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Nested objects print through their own cached toString, so the first call on Data builds
      // and caches the strings for the whole tree beneath it.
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
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects with no person are equal; otherwise Person.equals decides, which
        // recurses down through teams, assignments, segments and workouts.
        return ((this.person == null) ? (that.person == null) : this.person.equals(that.person));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the scheme every class here repeats: multiply by 1000003, then XOR in the next field,
      // with 0 standing for null. With person null: h = 1 * 1000003 = 1000003, and XOR 0 leaves
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (person == null) ? 0 : person.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every map call, since Person.Mapper carries no
       * per-response state.
       */
      final Person.Mapper personFieldMapper = new Person.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands this callback a reader for the nested person object, and the callback
        // delegates to the shared Person.Mapper, which reads its fields in $responseFields order.
        final Person person = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Person>() {
          @Override
          public Person read(ResponseReader reader) {
            return personFieldMapper.map(reader);
          }
        });
        return new Data(person);
      }
    }
  }

  /**
   * The person and the two lists selected with fixed arguments. __typename, the two names, id and
   * teams are required; the assignment list may be absent.
   */
  public static class Person {
    /**
     * Index order is the contract shared by marshaller and Mapper: 0 to 3 are strings, 4 is teams,
     * 5 is assignmentsToThisPerson. The argument maps repeat the literals from
     * OPERATION_DEFINITION, the nested workoutFilter map included, with each boolean held as the
     * string "true". teams is marked non-optional and assignmentsToThisPerson optional, matching
     * the annotations on the fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forList("teams", "teams", new UnmodifiableMapBuilder<String, Object>(1)
        .put("onlyActive", "true")
      .build(), false, Collections.<Condition>emptyList()),
      ResponseField.forList("assignmentsToThisPerson", "assignmentsToThisPerson", new UnmodifiableMapBuilder<String, Object>(2)
        .put("incompleteOnly", "true")
        .put("workoutFilter", new UnmodifiableMapBuilder<String, Object>(1)
          .put("includeThreePointZero", "true")
        .build())
      .build(), true, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * The first name of a person.
     */
    @Nonnull
    final String firstName;

    /**
     * The last name of a person.
     */
    @Nonnull
    final String lastName;

    /**
     * The id of a person.
     */
    @Nonnull
    final String id;

    /**
     * Required list; a person in no active team carries an empty list here, never null.
     */
    @Nonnull
    final List<Team> teams;

    @Nullable
    final List<AssignmentsToThisPerson> assignmentsToThisPerson;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Person(@Nonnull String __typename, @Nonnull String firstName, @Nonnull String lastName,
        @Nonnull String id, @Nonnull List<Team> teams,
        @Nullable List<AssignmentsToThisPerson> assignmentsToThisPerson) {
      // A null for any of the five required values, for example a response without firstName,
      // makes checkNotNull throw here, so a constructed Person never holds null in them;
      // assignmentsToThisPerson is stored as given, null included.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.firstName = checkNotNull(firstName, "firstName == null");
      this.lastName = checkNotNull(lastName, "lastName == null");
      this.id = checkNotNull(id, "id == null");
      this.teams = checkNotNull(teams, "teams == null");
      this.assignmentsToThisPerson = assignmentsToThisPerson;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    /**
     * The first name of a person.
     */
    @Nonnull
    public String firstName() {
      return this.firstName;
    }

    /**
     * The last name of a person.
     */
    @Nonnull
    public String lastName() {
      return this.lastName;
    }

    /**
     * The id of a person.
     */
    @Nonnull
    public String id() {
      return this.id;
    }

    @Nonnull
    public List<Team> teams() {
      return this.teams;
    }

    @Nullable
    public List<AssignmentsToThisPerson> assignmentsToThisPerson() {
      return this.assignmentsToThisPerson;
    }

    /**
     * Each call returns a new marshaller that reads this object's final fields when marshal runs.
     * Lists are written element by element through ListWriter callbacks, and each element
     * delegates to its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], firstName);
          writer.writeString($responseFields[2], lastName);
          writer.writeString($responseFields[3], id);
          // The cast to Team holds because the field's declared type only admits Team elements.
          writer.writeList($responseFields[4], teams, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Team) value).marshaller());
            }
          });
          // Assignments are written the same way, each element through AssignmentsToThisPerson's
          // own marshaller.
          writer.writeList($responseFields[5], assignmentsToThisPerson, new ResponseWriter.ListWriter() {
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
        // Lists are concatenated through their own toString, so every team and assignment in them
        // is rendered, and cached, on this first call.
        $toString = "Person{"
          + "__typename=" + __typename + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "id=" + id + ", "
          + "teams=" + teams + ", "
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
        // Required fields are compared directly because the constructor rules out null; only
        // assignmentsToThisPerson needs the null-aware form. The instanceof test also accepts
        // subclasses, since Person is not final.
        return this.__typename.equals(that.__typename)
         && this.firstName.equals(that.firstName)
         && this.lastName.equals(that.lastName)
         && this.id.equals(that.id)
         && this.teams.equals(that.teams)
         && ((this.assignmentsToThisPerson == null) ? (that.assignmentsToThisPerson == null) : this.assignmentsToThisPerson.equals(that.assignmentsToThisPerson));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Fields are mixed in declaration order, and the multiply before each XOR makes the result
      // depend on position, so two people whose first and last names are swapped still hash
      // differently in general. Caching once is enough because every field is final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= teams.hashCode();
        h *= 1000003;
        h ^= (assignmentsToThisPerson == null) ? 0 : assignmentsToThisPerson.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested list type, each reused for every element and every call.
     */
    public static final class Mapper implements ResponseFieldMapper<Person> {
      final Team.Mapper teamFieldMapper = new Team.Mapper();

      final AssignmentsToThisPerson.Mapper assignmentsToThisPersonFieldMapper = new AssignmentsToThisPerson.Mapper();

      @Override
      public Person map(ResponseReader reader) {
        // Reads follow $responseFields index order. If a required string comes back null, the
        // Person constructor throws rather than building a partial object.
        final String __typename = reader.readString($responseFields[0]);
        final String firstName = reader.readString($responseFields[1]);
        final String lastName = reader.readString($responseFields[2]);
        final String id = reader.readString($responseFields[3]);
        // The ListReader callback runs once per list element; each element is read as an object
        // and passed to the shared Team.Mapper.
        final List<Team> teams = reader.readList($responseFields[4], new ResponseReader.ListReader<Team>() {
          @Override
          public Team read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Team>() {
              @Override
              public Team read(ResponseReader reader) {
                return teamFieldMapper.map(reader);
              }
            });
          }
        });
        // Same per-element pattern for assignments, delegating to the shared
        // AssignmentsToThisPerson.Mapper.
        final List<AssignmentsToThisPerson> assignmentsToThisPerson = reader.readList($responseFields[5], new ResponseReader.ListReader<AssignmentsToThisPerson>() {
          @Override
          public AssignmentsToThisPerson read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<AssignmentsToThisPerson>() {
              @Override
              public AssignmentsToThisPerson read(ResponseReader reader) {
                return assignmentsToThisPersonFieldMapper.map(reader);
              }
            });
          }
        });
        return new Person(__typename, firstName, lastName, id, teams, assignmentsToThisPerson);
      }
    }
  }

  /**
   * One active team of the person, carrying only the permission enum and the type name.
   */
  public static class Team {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, false, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final TeamPermission permission;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Team(@Nonnull String __typename, @Nonnull TeamPermission permission) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // A null permission, which the mapper produces when the response has no permission string,
      // makes this throw.
      this.permission = checkNotNull(permission, "permission == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public TeamPermission permission() {
      return this.permission;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum goes back out by its constant name, the string form the mapper reads and
          // converts.
          writer.writeString($responseFields[1], permission.name());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Team{"
          + "__typename=" + __typename + ", "
          + "permission=" + permission
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Team) {
        Team that = (Team) o;
        return this.__typename.equals(that.__typename)
         && this.permission.equals(that.permission);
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
        // Enum hashCode is the identity hash inherited from Object, so this value, and every hash
        // that includes a Team, can differ between runs of the program; it is fit for in-memory
        // maps only.
        h ^= permission.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Team> {
      @Override
      public Team map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String permissionStr = reader.readString($responseFields[1]);
        // A present string goes through TeamPermission.safeValueOf rather than valueOf; a missing
        // string becomes null, which the constructor then refuses.
        final TeamPermission permission = permissionStr != null ? TeamPermission.safeValueOf(permissionStr) : null;
        return new Team(__typename, permission);
      }
    }
  }

  /**
   * One incomplete assignment. Only __typename, id and workoutId are required; the completion
   * percentage, segments, program, programId and workout object may each be absent, so callers
   * must null-check them.
   */
  public static class AssignmentsToThisPerson {
    /**
     * Eight entries, indices 0 to 7, read by the Mapper and written by the marshaller in this
     * order; programCompletionPercentage is declared as an optional long, which matches its boxed
     * Long field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forLong("programCompletionPercentage", "programCompletionPercentage", null, true, Collections.<Condition>emptyList()),
      ResponseField.forList("programAssignmentSegments", "programAssignmentSegments", null, true, Collections.<Condition>emptyList()),
      ResponseField.forObject("program", "program", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("programId", "programId", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("workoutId", "workoutId", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("workout", "workout", null, true, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    /**
     * Boxed so that a missing value stays null instead of becoming 0, which would be
     * indistinguishable from a real 0 percent.
     */
    @Nullable
    final Long programCompletionPercentage;

    @Nullable
    final List<ProgramAssignmentSegment> programAssignmentSegments;

    @Nullable
    final Program program;

    @Nullable
    final String programId;

    @Nonnull
    final String workoutId;

    /**
     * Typed Workout1, not Workout, because this selection asks for machineLocation,
     * playerPositions, spotifyUrl and programInstanceDetails instead of the playerCount and
     * completionTime chosen for workouts inside segments.
     */
    @Nullable
    final Workout1 workout;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public AssignmentsToThisPerson(@Nonnull String __typename, @Nonnull String id,
        @Nullable Long programCompletionPercentage,
        @Nullable List<ProgramAssignmentSegment> programAssignmentSegments,
        @Nullable Program program, @Nullable String programId, @Nonnull String workoutId,
        @Nullable Workout1 workout) {
      // Only __typename, id and workoutId are checked; the five optional values are stored as
      // given, null included.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.programCompletionPercentage = programCompletionPercentage;
      this.programAssignmentSegments = programAssignmentSegments;
      this.program = program;
      this.programId = programId;
      this.workoutId = checkNotNull(workoutId, "workoutId == null");
      this.workout = workout;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    /**
     * The id of the program assignment
     */
    @Nonnull
    public String id() {
      return this.id;
    }

    @Nullable
    public Long programCompletionPercentage() {
      return this.programCompletionPercentage;
    }

    @Nullable
    public List<ProgramAssignmentSegment> programAssignmentSegments() {
      return this.programAssignmentSegments;
    }

    @Nullable
    public Program program() {
      return this.program;
    }

    /**
     * The id of the program
     */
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          // writeLong takes the boxed value, so a null percentage is passed through as null rather
          // than written as 0.
          writer.writeLong($responseFields[2], programCompletionPercentage);
          writer.writeList($responseFields[3], programAssignmentSegments, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((ProgramAssignmentSegment) value).marshaller());
            }
          });
          // Optional objects are written as null instead of calling marshaller() on a missing
          // value; workout below uses the same guard.
          writer.writeObject($responseFields[4], program != null ? program.marshaller() : null);
          writer.writeString($responseFields[5], programId);
          writer.writeString($responseFields[6], workoutId);
          writer.writeObject($responseFields[7], workout != null ? workout.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AssignmentsToThisPerson{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "programCompletionPercentage=" + programCompletionPercentage + ", "
          + "programAssignmentSegments=" + programAssignmentSegments + ", "
          + "program=" + program + ", "
          + "programId=" + programId + ", "
          + "workoutId=" + workoutId + ", "
          + "workout=" + workout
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
        // Direct equals for the three required fields, null-aware checks for the five optional
        // ones. The segment lists compare element by element under the List.equals contract, so
        // order matters.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.programCompletionPercentage == null) ? (that.programCompletionPercentage == null) : this.programCompletionPercentage.equals(that.programCompletionPercentage))
         && ((this.programAssignmentSegments == null) ? (that.programAssignmentSegments == null) : this.programAssignmentSegments.equals(that.programAssignmentSegments))
         && ((this.program == null) ? (that.program == null) : this.program.equals(that.program))
         && ((this.programId == null) ? (that.programId == null) : this.programId.equals(that.programId))
         && this.workoutId.equals(that.workoutId)
         && ((this.workout == null) ? (that.workout == null) : this.workout.equals(that.workout));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Eight fields mixed in order. A null optional field contributes 0, but the multiply by
      // 1000003 still runs, so nulls in different positions do not cancel each other out.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (programCompletionPercentage == null) ? 0 : programCompletionPercentage.hashCode();
        h *= 1000003;
        h ^= (programAssignmentSegments == null) ? 0 : programAssignmentSegments.hashCode();
        h *= 1000003;
        h ^= (program == null) ? 0 : program.hashCode();
        h *= 1000003;
        h ^= (programId == null) ? 0 : programId.hashCode();
        h *= 1000003;
        h ^= workoutId.hashCode();
        h *= 1000003;
        h ^= (workout == null) ? 0 : workout.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Mappers for segments, program and workout, created once and reused for every assignment in
     * the list.
     */
    public static final class Mapper implements ResponseFieldMapper<AssignmentsToThisPerson> {
      final ProgramAssignmentSegment.Mapper programAssignmentSegmentFieldMapper = new ProgramAssignmentSegment.Mapper();

      final Program.Mapper programFieldMapper = new Program.Mapper();

      final Workout1.Mapper workout1FieldMapper = new Workout1.Mapper();

      @Override
      public AssignmentsToThisPerson map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // readLong yields a boxed Long that is kept as is, with no default applied when it is
        // absent.
        final Long programCompletionPercentage = reader.readLong($responseFields[2]);
        final List<ProgramAssignmentSegment> programAssignmentSegments = reader.readList($responseFields[3], new ResponseReader.ListReader<ProgramAssignmentSegment>() {
          @Override
          public ProgramAssignmentSegment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ProgramAssignmentSegment>() {
              @Override
              public ProgramAssignmentSegment read(ResponseReader reader) {
                return programAssignmentSegmentFieldMapper.map(reader);
              }
            });
          }
        });
        final Program program = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Program>() {
          @Override
          public Program read(ResponseReader reader) {
            return programFieldMapper.map(reader);
          }
        });
        final String programId = reader.readString($responseFields[5]);
        // workoutId is required by the constructor, so an assignment whose response lacks it makes
        // the constructor throw, even though all the program fields around it are optional.
        final String workoutId = reader.readString($responseFields[6]);
        final Workout1 workout = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Workout1>() {
          @Override
          public Workout1 read(ResponseReader reader) {
            return workout1FieldMapper.map(reader);
          }
        });
        return new AssignmentsToThisPerson(__typename, id, programCompletionPercentage, programAssignmentSegments, program, programId, workoutId, workout);
      }
    }
  }

  /**
   * One segment of a program assignment, keeping both the ids of its workout assignments and the
   * assignment objects themselves; both lists are required, while duration and durationCount are
   * optional.
   */
  public static class ProgramAssignmentSegment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("duration", "duration", null, true, Collections.<Condition>emptyList()),
      ResponseField.forLong("durationCount", "durationCount", null, true, Collections.<Condition>emptyList()),
      ResponseField.forList("programAssignmentWorkoutIds", "programAssignmentWorkoutIds", null, false, Collections.<Condition>emptyList()),
      ResponseField.forList("programAssignmentWorkouts", "programAssignmentWorkouts", null, false, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * duration and durationCount are stored exactly as received; nothing here parses, validates or
     * combines them.
     */
    @Nullable
    final String duration;

    @Nullable
    final Long durationCount;

    /**
     * The two lists are separate response fields; nothing here checks that the ids match the
     * workouts or that the lists have the same length.
     */
    @Nonnull
    final List<String> programAssignmentWorkoutIds;

    @Nonnull
    final List<ProgramAssignmentWorkout> programAssignmentWorkouts;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ProgramAssignmentSegment(@Nonnull String __typename, @Nullable String duration,
        @Nullable Long durationCount, @Nonnull List<String> programAssignmentWorkoutIds,
        @Nonnull List<ProgramAssignmentWorkout> programAssignmentWorkouts) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.duration = duration;
      this.durationCount = durationCount;
      // Both lists are required, so a segment without workouts must arrive with empty lists, not
      // missing ones, or these checks throw.
      this.programAssignmentWorkoutIds = checkNotNull(programAssignmentWorkoutIds, "programAssignmentWorkoutIds == null");
      this.programAssignmentWorkouts = checkNotNull(programAssignmentWorkouts, "programAssignmentWorkouts == null");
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
    public Long durationCount() {
      return this.durationCount;
    }

    /**
     * The ids of the workout assignments this segment is made up of.
     */
    @Nonnull
    public List<String> programAssignmentWorkoutIds() {
      return this.programAssignmentWorkoutIds;
    }

    /**
     * The workout assignments this segment is made up of.
     */
    @Nonnull
    public List<ProgramAssignmentWorkout> programAssignmentWorkouts() {
      return this.programAssignmentWorkouts;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], duration);
          writer.writeLong($responseFields[2], durationCount);
          writer.writeList($responseFields[3], programAssignmentWorkoutIds, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Ids are plain strings, so each element is written directly without a nested
              // marshaller.
              listItemWriter.writeString((String) value);
            }
          });
          writer.writeList($responseFields[4], programAssignmentWorkouts, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((ProgramAssignmentWorkout) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProgramAssignmentSegment{"
          + "__typename=" + __typename + ", "
          + "duration=" + duration + ", "
          + "durationCount=" + durationCount + ", "
          + "programAssignmentWorkoutIds=" + programAssignmentWorkoutIds + ", "
          + "programAssignmentWorkouts=" + programAssignmentWorkouts
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProgramAssignmentSegment) {
        ProgramAssignmentSegment that = (ProgramAssignmentSegment) o;
        // The id list and the workout list both take part, each compared element by element and in
        // order.
        return this.__typename.equals(that.__typename)
         && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
         && ((this.durationCount == null) ? (that.durationCount == null) : this.durationCount.equals(that.durationCount))
         && this.programAssignmentWorkoutIds.equals(that.programAssignmentWorkoutIds)
         && this.programAssignmentWorkouts.equals(that.programAssignmentWorkouts);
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
        h ^= (durationCount == null) ? 0 : durationCount.hashCode();
        h *= 1000003;
        h ^= programAssignmentWorkoutIds.hashCode();
        h *= 1000003;
        h ^= programAssignmentWorkouts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProgramAssignmentSegment> {
      final ProgramAssignmentWorkout.Mapper programAssignmentWorkoutFieldMapper = new ProgramAssignmentWorkout.Mapper();

      @Override
      public ProgramAssignmentSegment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // duration stays a string and durationCount a boxed Long; either may be null.
        final String duration = reader.readString($responseFields[1]);
        final Long durationCount = reader.readLong($responseFields[2]);
        final List<String> programAssignmentWorkoutIds = reader.readList($responseFields[3], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            // Each id element is read as a plain string, with no object mapper involved.
            return listItemReader.readString();
          }
        });
        final List<ProgramAssignmentWorkout> programAssignmentWorkouts = reader.readList($responseFields[4], new ResponseReader.ListReader<ProgramAssignmentWorkout>() {
          @Override
          public ProgramAssignmentWorkout read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ProgramAssignmentWorkout>() {
              @Override
              public ProgramAssignmentWorkout read(ResponseReader reader) {
                return programAssignmentWorkoutFieldMapper.map(reader);
              }
            });
          }
        });
        return new ProgramAssignmentSegment(__typename, duration, durationCount, programAssignmentWorkoutIds, programAssignmentWorkouts);
      }
    }
  }

  /**
   * Pairs a completion flag with the workout it refers to; both values are required.
   */
  public static class ProgramAssignmentWorkout {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forBoolean("isComplete", "isComplete", null, false, Collections.<Condition>emptyList()),
      ResponseField.forObject("workout", "workout", null, false, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Whether this assignment workout is complete
     */
    final boolean isComplete;

    /**
     * Never null after construction, which lets the marshaller call workout.marshaller() without a
     * guard.
     */
    @Nonnull
    final Workout workout;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ProgramAssignmentWorkout(@Nonnull String __typename, boolean isComplete,
        @Nonnull Workout workout) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.isComplete = isComplete;
      this.workout = checkNotNull(workout, "workout == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    /**
     * Whether this assignment workout is complete
     */
    public boolean isComplete() {
      return this.isComplete;
    }

    @Nonnull
    public Workout workout() {
      return this.workout;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // isComplete is a primitive, so it is autoboxed for writeBoolean and never written as
          // null.
          writer.writeBoolean($responseFields[1], isComplete);
          writer.writeObject($responseFields[2], workout.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProgramAssignmentWorkout{"
          + "__typename=" + __typename + ", "
          + "isComplete=" + isComplete + ", "
          + "workout=" + workout
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ProgramAssignmentWorkout) {
        ProgramAssignmentWorkout that = (ProgramAssignmentWorkout) o;
        // isComplete is compared with == as a primitive; the workout comparison recurses into
        // Workout.equals and its skill ratings.
        return this.__typename.equals(that.__typename)
         && this.isComplete == that.isComplete
         && this.workout.equals(that.workout);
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag changes the hash
        // either way.
        h ^= Boolean.valueOf(isComplete).hashCode();
        h *= 1000003;
        h ^= workout.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProgramAssignmentWorkout> {
      final Workout.Mapper workoutFieldMapper = new Workout.Mapper();

      @Override
      public ProgramAssignmentWorkout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean's result is unboxed into a primitive here, so a null value throws a
        // NullPointerException at this line, before the constructor is reached.
        final boolean isComplete = reader.readBoolean($responseFields[1]);
        final Workout workout = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Workout>() {
          @Override
          public Workout read(ResponseReader reader) {
            return workoutFieldMapper.map(reader);
          }
        });
        return new ProgramAssignmentWorkout(__typename, isComplete, workout);
      }
    }
  }

  /**
   * Workout as selected inside a segment's workout assignments: id, name and skill ratings are
   * required, while difficulty, player count and completion time are optional.
   */
  public static class Workout {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("playerCount", "playerCount", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("completionTime", "completionTime", null, true, Collections.<Condition>emptyList())
    };

    /**
     * Type of Workout
     */
    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nonnull
    final List<SkillRating> skillRatings;

    /**
     * Optional in the response; the mapper leaves this null whenever no difficulty string arrives.
     */
    @Nullable
    final Difficulty difficulty;

    @Nullable
    final PlayerCount playerCount;

    @Nullable
    final String completionTime;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Workout(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nonnull List<SkillRating> skillRatings, @Nullable Difficulty difficulty,
        @Nullable PlayerCount playerCount, @Nullable String completionTime) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      // skillRatings must be present, though it may be an empty list; difficulty, playerCount and
      // completionTime may be null.
      this.skillRatings = checkNotNull(skillRatings, "skillRatings == null");
      this.difficulty = difficulty;
      this.playerCount = playerCount;
      this.completionTime = completionTime;
    }

    /**
     * Type of Workout
     */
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
          writer.writeList($responseFields[3], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating) value).marshaller());
            }
          });
          // Enums go out as their constant names, or null when absent, mirroring how the mapper
          // reads them back.
          writer.writeString($responseFields[4], difficulty != null ? difficulty.name() : null);
          writer.writeString($responseFields[5], playerCount != null ? playerCount.name() : null);
          writer.writeString($responseFields[6], completionTime);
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
        // Required fields compare directly and the three optional ones null-aware; enum fields
        // compare by identity through equals.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && this.skillRatings.equals(that.skillRatings)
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
        // Difficulty and PlayerCount contribute identity-based enum hashes, so Workout hashes can
        // differ from one run to the next.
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
      final SkillRating.Mapper skillRatingFieldMapper = new SkillRating.Mapper();

      @Override
      public Workout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // Skill ratings form a required list; each element goes through the shared
        // SkillRating.Mapper.
        final List<SkillRating> skillRatings = reader.readList($responseFields[3], new ResponseReader.ListReader<SkillRating>() {
          @Override
          public SkillRating read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SkillRating>() {
              @Override
              public SkillRating read(ResponseReader reader) {
                return skillRatingFieldMapper.map(reader);
              }
            });
          }
        });
        final String difficultyStr = reader.readString($responseFields[4]);
        // A missing difficulty string yields null directly; only a present string is passed to
        // Difficulty.safeValueOf.
        final Difficulty difficulty = difficultyStr != null ? Difficulty.safeValueOf(difficultyStr) : null;
        final String playerCountStr = reader.readString($responseFields[5]);
        // Player count follows the same rule, null when absent and otherwise converted through
        // PlayerCount.safeValueOf.
        final PlayerCount playerCount = playerCountStr != null ? PlayerCount.safeValueOf(playerCountStr) : null;
        // completionTime is kept as the raw string; no time parsing happens here.
        final String completionTime = reader.readString($responseFields[6]);
        return new Workout(__typename, id, name, skillRatings, difficulty, playerCount, completionTime);
      }
    }
  }

  /**
   * A skill and its numeric rating for a workout inside a segment; SkillRating1 has the same shape
   * for the assignment's direct workout.
   */
  public static class SkillRating {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<Condition>emptyList()),
      ResponseField.forLong("rating", "rating", null, false, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    /**
     * Primitive long, so every constructed rating holds a number; the mapper unboxes what readLong
     * returns.
     */
    final long rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SkillRating(@Nonnull String __typename, @Nonnull Skill skill, long rating) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // A missing skill, which the mapper turns into null, makes this throw.
      this.skill = checkNotNull(skill, "skill == null");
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
        // h ^= rating is a compound assignment, so the long result is narrowed to int and only the
        // low 32 bits of rating affect the hash. Example: with h = 7 and rating = 5, h becomes 7 ^
        // 5 = 2; a rating of 5 + 2^32 gives the same 2.
        h ^= rating;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SkillRating> {
      @Override
      public SkillRating map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String skillStr = reader.readString($responseFields[1]);
        // A null skill string becomes null and the constructor then throws; a present string goes
        // through Skill.safeValueOf.
        final Skill skill = skillStr != null ? Skill.safeValueOf(skillStr) : null;
        // readLong's boxed result is unboxed into the primitive, so a null rating throws here
        // before the constructor runs.
        final long rating = reader.readLong($responseFields[2]);
        return new SkillRating(__typename, skill, rating);
      }
    }
  }

  /**
   * Program attached to an assignment: id and name are required, summary and description optional.
   */
  public static class Program {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<Condition>emptyList())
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

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Program(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable String summary, @Nullable String description) {
      // id and name are enforced here; summary and description are stored as given.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.summary = summary;
      this.description = description;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], summary);
          writer.writeString($responseFields[4], description);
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
          + "description=" + description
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
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description));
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
        h ^= (summary == null) ? 0 : summary.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Program> {
      @Override
      public Program map(ResponseReader reader) {
        // All five fields are plain strings, so nothing sits between the reads and the
        // constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String summary = reader.readString($responseFields[3]);
        final String description = reader.readString($responseFields[4]);
        return new Program(__typename, id, name, summary, description);
      }
    }
  }

  /**
   * Workout as selected directly on an assignment, with location, positions, a link string and
   * per-program status on top of id, name and skill ratings.
   */
  public static class Workout1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("machineLocation", "machineLocation", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<Condition>emptyList()),
      ResponseField.forList("playerPositions", "playerPositions", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("spotifyUrl", "spotifyUrl", null, true, Collections.<Condition>emptyList()),
      ResponseField.forObject("programInstanceDetails", "programInstanceDetails", null, true, Collections.<Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<Condition>emptyList())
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

    /**
     * The list itself may be null; when present, each element has been converted from its string
     * form through PlayerPosition.safeValueOf.
     */
    @Nullable
    final List<PlayerPosition> playerPositions;

    @Nullable
    final String spotifyUrl;

    /**
     * Optional nested object holding only the completionStatus flag for this workout.
     */
    @Nullable
    final ProgramInstanceDetails programInstanceDetails;

    @Nonnull
    final List<SkillRating1> skillRatings;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Workout1(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable MachineLocation machineLocation, @Nullable Difficulty difficulty,
        @Nullable List<PlayerPosition> playerPositions, @Nullable String spotifyUrl,
        @Nullable ProgramInstanceDetails programInstanceDetails,
        @Nonnull List<SkillRating1> skillRatings) {
      // Checks __typename, id, name and skillRatings; the five optional fields are stored as
      // given, null included.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.id = checkNotNull(id, "id == null");
      this.name = checkNotNull(name, "name == null");
      this.machineLocation = machineLocation;
      this.difficulty = difficulty;
      this.playerPositions = playerPositions;
      this.spotifyUrl = spotifyUrl;
      this.programInstanceDetails = programInstanceDetails;
      this.skillRatings = checkNotNull(skillRatings, "skillRatings == null");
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

    @Nullable
    public String spotifyUrl() {
      return this.spotifyUrl;
    }

    @Nullable
    public ProgramInstanceDetails programInstanceDetails() {
      return this.programInstanceDetails;
    }

    @Nonnull
    public List<SkillRating1> skillRatings() {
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
          writer.writeList($responseFields[5], playerPositions, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Positions go out as enum constant names, one string per list element.
              listItemWriter.writeString(((PlayerPosition) value).name());
            }
          });
          writer.writeString($responseFields[6], spotifyUrl);
          writer.writeObject($responseFields[7], programInstanceDetails != null ? programInstanceDetails.marshaller() : null);
          writer.writeList($responseFields[8], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating1) value).marshaller());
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
          + "spotifyUrl=" + spotifyUrl + ", "
          + "programInstanceDetails=" + programInstanceDetails + ", "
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
        // Nine fields compared; six of them need the null-aware form, and the playerPositions
        // lists compare element by element in order.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.machineLocation == null) ? (that.machineLocation == null) : this.machineLocation.equals(that.machineLocation))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.playerPositions == null) ? (that.playerPositions == null) : this.playerPositions.equals(that.playerPositions))
         && ((this.spotifyUrl == null) ? (that.spotifyUrl == null) : this.spotifyUrl.equals(that.spotifyUrl))
         && ((this.programInstanceDetails == null) ? (that.programInstanceDetails == null) : this.programInstanceDetails.equals(that.programInstanceDetails))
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
        h ^= (spotifyUrl == null) ? 0 : spotifyUrl.hashCode();
        h *= 1000003;
        h ^= (programInstanceDetails == null) ? 0 : programInstanceDetails.hashCode();
        h *= 1000003;
        // Nine fields mixed in declaration order; like Workout, the enum fields make the result
        // vary between runs.
        h ^= skillRatings.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Workout1> {
      final ProgramInstanceDetails.Mapper programInstanceDetailsFieldMapper = new ProgramInstanceDetails.Mapper();

      final SkillRating1.Mapper skillRating1FieldMapper = new SkillRating1.Mapper();

      @Override
      public Workout1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String machineLocationStr = reader.readString($responseFields[3]);
        // Same null-first rule as the other enums: an absent string stays null, a present one goes
        // through MachineLocation.safeValueOf.
        final MachineLocation machineLocation = machineLocationStr != null ? MachineLocation.safeValueOf(machineLocationStr) : null;
        final String difficultyStr = reader.readString($responseFields[4]);
        final Difficulty difficulty = difficultyStr != null ? Difficulty.safeValueOf(difficultyStr) : null;
        final List<PlayerPosition> playerPositions = reader.readList($responseFields[5], new ResponseReader.ListReader<PlayerPosition>() {
          @Override
          public PlayerPosition read(ResponseReader.ListItemReader listItemReader) {
            // Each element's string is passed straight to PlayerPosition.safeValueOf, so what an
            // element becomes depends on that method alone.
            return PlayerPosition.safeValueOf(listItemReader.readString());
          }
        });
        final String spotifyUrl = reader.readString($responseFields[6]);
        // The nested status object is delegated to the shared ProgramInstanceDetails mapper.
        final ProgramInstanceDetails programInstanceDetails = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ProgramInstanceDetails>() {
          @Override
          public ProgramInstanceDetails read(ResponseReader reader) {
            return programInstanceDetailsFieldMapper.map(reader);
          }
        });
        // Ratings of the direct workout use SkillRating1.Mapper, keeping them a distinct type from
        // the ratings inside segments.
        final List<SkillRating1> skillRatings = reader.readList($responseFields[8], new ResponseReader.ListReader<SkillRating1>() {
          @Override
          public SkillRating1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SkillRating1>() {
              @Override
              public SkillRating1 read(ResponseReader reader) {
                return skillRating1FieldMapper.map(reader);
              }
            });
          }
        });
        return new Workout1(__typename, id, name, machineLocation, difficulty, playerPositions, spotifyUrl, programInstanceDetails, skillRatings);
      }
    }
  }

  /**
   * Holds a three-state completion flag: true, false, or null when the response omits it.
   */
  public static class ProgramInstanceDetails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forBoolean("completionStatus", "completionStatus", null, true, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Boxed Boolean, unlike ProgramAssignmentWorkout.isComplete, because this response field is
     * optional; equals and hashCode treat null as a state of its own.
     */
    @Nullable
    final Boolean completionStatus;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ProgramInstanceDetails(@Nonnull String __typename, @Nullable Boolean completionStatus) {
      this.__typename = checkNotNull(__typename, "__typename == null");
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
          // The boxed value goes to writeBoolean unchanged, so a null status is written as null.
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
        // With completionStatus null the last step XORs 0, while false XORs 1237 and true 1231, so
        // all three states generally hash differently.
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
        // The boxed Boolean is kept as is, so no unboxing happens and a missing value stays null.
        final Boolean completionStatus = reader.readBoolean($responseFields[1]);
        return new ProgramInstanceDetails(__typename, completionStatus);
      }
    }
  }

  /**
   * Same fields and behavior as SkillRating, used for ratings on the assignment's direct workout.
   * The two are separate types, so a SkillRating never equals a SkillRating1 holding the same
   * values.
   */
  public static class SkillRating1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<Condition>emptyList()),
      ResponseField.forLong("rating", "rating", null, false, Collections.<Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    final long rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public SkillRating1(@Nonnull String __typename, @Nonnull Skill skill, long rating) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // A missing skill, which the mapper turns into null, makes this throw.
      this.skill = checkNotNull(skill, "skill == null");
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
        h ^= rating;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SkillRating1> {
      @Override
      public SkillRating1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String skillStr = reader.readString($responseFields[1]);
        // A null skill string leads to a null skill and a constructor exception; a present string
        // goes through Skill.safeValueOf.
        final Skill skill = skillStr != null ? Skill.safeValueOf(skillStr) : null;
        // The rating is unboxed into a primitive, so it must be present or this line throws.
        final long rating = reader.readLong($responseFields[2]);
        return new SkillRating1(__typename, skill, rating);
      }
    }
  }
}
