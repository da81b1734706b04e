/*
 * Fetches the full list of workout categories and workout programs with no input variables, and
 * turns the JSON reply into nested value objects with final fields. Data holds two nullable lists:
 * each Category holds Workouts, and each WorkoutProgram holds WorkoutSegments and SkillRatings.
 * Parsing runs top-down: Data.Mapper asks the reader for each list and hands every element to the
 * nested Mapper, which reads fields in $responseFields order and calls the checking constructor.
 * Marshalling reverses the path, with each object writing its own fields and delegating list
 * elements to their marshallers, while enum fields travel as their name() strings.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerCount;
import com.prilera.airborne_athletics_play_bold_android.api.type.Skill;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Every category with its workouts, and every workout program. The classes have public
 * constructors and compare by value, so callers can build placeholder rows and compare them.
 */
public final class WorkoutCategoriesQuery implements Query<WorkoutCategoriesQuery.Data, WorkoutCategoriesQuery.Data, Operation.Variables> {
  /**
   * __typename is selected on every object so each nested class can store it. Each nested
   * $responseFields array names exactly the fields selected at its level, so editing this text
   * means editing the matching array, field, constructor, marshaller and Mapper.
   */
  public static final String OPERATION_DEFINITION = "query WorkoutCategoriesQuery {\n"
      + "  categories {\n"
      + "    __typename\n"
      + "    name\n"
      + "    workouts {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      difficulty\n"
      + "      spotifyUrl\n"
      + "    }\n"
      + "  }\n"
      + "  workoutPrograms {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    summary\n"
      + "    description\n"
      + "    workoutSegments {\n"
      + "      __typename\n"
      + "      workoutIds\n"
      + "      duration\n"
      + "      durationCount\n"
      + "    }\n"
      + "    skillRatings {\n"
      + "      __typename\n"
      + "      skill\n"
      + "      rating\n"
      + "    }\n"
      + "    difficulty\n"
      + "    playerCount\n"
      + "    completionTime\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * The name reported for this operation. It matches the operation name written in
   * OPERATION_DEFINITION.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "WorkoutCategoriesQuery";
    }
  };

  /**
   * The query takes no arguments, so every instance shares the library's empty variables object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return "65ee4f58059cb4854345e75b9650a2e2c9ed6785b8f544cd13aaf905a145c8f6";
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
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a fresh Data.Mapper on each call, and that mapper builds its nested mappers once for
    // the whole parse.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    /**
     * Every instance is interchangeable, since the query carries no state of its own.
     */
    public WorkoutCategoriesQuery build() {
      return new WorkoutCategoriesQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Both top-level lists are nullable (the true flag), so callers of categories() and
     * workoutPrograms() must handle null as well as an empty list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("categories", "categories", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutPrograms", "workoutPrograms", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<Category> categories;

    @Nullable
    final List<WorkoutProgram> workoutPrograms;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<Category> categories,
        @Nullable List<WorkoutProgram> workoutPrograms) {
      this.categories = categories;
      this.workoutPrograms = workoutPrograms;
    }

    @Nullable
    public List<Category> categories() {
      return this.categories;
    }

    @Nullable
    public List<WorkoutProgram> workoutPrograms() {
      return this.workoutPrograms;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is cast to its nested type and written by that type's own marshaller. A
          // null list is passed to writeList unchanged.
          writer.writeList($responseFields[0], categories, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Category) value).marshaller());
            }
          });
          writer.writeList($responseFields[1], workoutPrograms, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((WorkoutProgram) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "categories=" + categories + ", "
          + "workoutPrograms=" + workoutPrograms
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
        // Lists compare element by element, in order, through the nested classes' equals. Two Data
        // objects are equal only when every category, workout and program matches in the same
        // positions.
        return ((this.categories == null) ? (that.categories == null) : this.categories.equals(that.categories))
         && ((this.workoutPrograms == null) ? (that.workoutPrograms == null) : this.workoutPrograms.equals(that.workoutPrograms));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With two fields, h = ((1 * 1000003) ^ c) * 1000003 ^ p, and int overflow wraps silently.
        // With both lists null this is 1000003 * 1000003 wrapped to int, which is -721379959.
        h ^= (categories == null) ? 0 : categories.hashCode();
        h *= 1000003;
        h ^= (workoutPrograms == null) ? 0 : workoutPrograms.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * The nested mappers are built once per Data.Mapper and reused for every element. This works
       * because they keep no state between calls.
       */
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      final WorkoutProgram.Mapper workoutProgramFieldMapper = new WorkoutProgram.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The outer ListReader receives one item reader per array entry and opens it as an object,
        // which the Category mapper then reads field by field.
        final List<Category> categories = reader.readList($responseFields[0], new ResponseReader.ListReader<Category>() {
          @Override
          public Category read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Category>() {
              @Override
              public Category read(ResponseReader reader) {
                return categoryFieldMapper.map(reader);
              }
            });
          }
        });
        final List<WorkoutProgram> workoutPrograms = reader.readList($responseFields[1], new ResponseReader.ListReader<WorkoutProgram>() {
          @Override
          public WorkoutProgram read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<WorkoutProgram>() {
              @Override
              public WorkoutProgram read(ResponseReader reader) {
                return workoutProgramFieldMapper.map(reader);
              }
            });
          }
        });
        // Either list may be null here, and Data's constructor accepts that without a check.
        return new Data(categories, workoutPrograms);
      }
    }
  }

  public static class Category {
    /**
     * Order matters: the marshaller and Mapper both address fields by position, so inserting a
     * field means updating every [n] index in this class. The false flag marks all three fields as
     * non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workouts", "workouts", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String name;

    @Nonnull
    final List<Workout> workouts;

    /**
     * Same caching as in Data. The fields are final, so a computed string or hash is reused for
     * the object's lifetime.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Category(@Nonnull String __typename, @Nonnull String name,
        @Nonnull List<Workout> workouts) {
      // Each required field is checked here, so a reply without name or workouts fails at
      // construction with the given message instead of producing a half-filled Category.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.workouts = Utils.checkNotNull(workouts, "workouts == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String name() {
      return this.name;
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
          writer.writeString($responseFields[1], name);
          writer.writeList($responseFields[2], workouts, new ResponseWriter.ListWriter() {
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
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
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
      if (o instanceof Category) {
        Category that = (Category) o;
        // No null guards are needed here, because the constructor forbids null in all three
        // fields.
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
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
        h ^= name.hashCode();
        h *= 1000003;
        h ^= workouts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      /**
       * One Workout mapper serves every workout of every category parsed by this Category.Mapper.
       */
      final Workout.Mapper workoutFieldMapper = new Workout.Mapper();

      @Override
      public Category map(ResponseReader reader) {
        // Fields are read in array order. The workouts list is parsed in full, each element
        // through the shared Workout mapper, before the Category is built.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final List<Workout> workouts = reader.readList($responseFields[2], new ResponseReader.ListReader<Workout>() {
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
        return new Category(__typename, name, workouts);
      }
    }
  }

  public static class Workout {
    /**
     * difficulty and spotifyUrl are the only optional fields of a workout. difficulty arrives as a
     * string and is turned into the Difficulty enum by the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("spotifyUrl", "spotifyUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * __typename takes part in equals, hashCode and toString, so two workouts that differ only in
     * type name are not equal.
     */
    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nullable
    final Difficulty difficulty;

    @Nullable
    final String spotifyUrl;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Workout(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable Difficulty difficulty, @Nullable String spotifyUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.difficulty = difficulty;
      this.spotifyUrl = spotifyUrl;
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
    public Difficulty difficulty() {
      return this.difficulty;
    }

    @Nullable
    public String spotifyUrl() {
      return this.spotifyUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // The enum goes out as its constant name, and an absent difficulty is written as null.
          writer.writeString($responseFields[3], difficulty != null ? difficulty.name() : null);
          writer.writeString($responseFields[4], spotifyUrl);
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
          + "difficulty=" + difficulty + ", "
          + "spotifyUrl=" + spotifyUrl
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
        // Required fields compare directly, while optional ones use the null-aware form, so two
        // absent values count as equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.spotifyUrl == null) ? (that.spotifyUrl == null) : this.spotifyUrl.equals(that.spotifyUrl));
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
        // A null optional field contributes 0 at its step. For example, a workout with no
        // difficulty and no spotifyUrl xors 0 into h at both of the last two rounds.
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        h *= 1000003;
        h ^= (spotifyUrl == null) ? 0 : spotifyUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Workout> {
      @Override
      public Workout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String difficultyStr = reader.readString($responseFields[3]);
        // A null string stays null and skips the enum lookup. Any other string goes through
        // Difficulty.safeValueOf.
        final Difficulty difficulty = difficultyStr != null ? Difficulty.safeValueOf(difficultyStr) : null;
        final String spotifyUrl = reader.readString($responseFields[4]);
        return new Workout(__typename, id, name, difficulty, spotifyUrl);
      }
    }
  }

  /**
   * Callers read id, name, difficulty and workoutSegments. The other fields are selected because
   * callers build placeholder programs with this ten-argument constructor.
   */
  public static class WorkoutProgram {
    /**
     * Ten fields, in the same order as the selection. workoutSegments and skillRatings are
     * non-null lists, while summary, description, difficulty, playerCount and completionTime may
     * be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("summary", "summary", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutSegments", "workoutSegments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRatings", "skillRatings", null, false, Collections.<ResponseField.Condition>emptyList()),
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

    @Nullable
    final String summary;

    @Nullable
    final String description;

    @Nonnull
    final List<WorkoutSegment> workoutSegments;

    @Nonnull
    final List<SkillRating> skillRatings;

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
     * Parameter order follows $responseFields. Only __typename, id, name and the two lists are
     * checked, so a placeholder may pass null for every other argument.
     */
    public WorkoutProgram(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable String summary, @Nullable String description,
        @Nonnull List<WorkoutSegment> workoutSegments, @Nonnull List<SkillRating> skillRatings,
        @Nullable Difficulty difficulty, @Nullable PlayerCount playerCount,
        @Nullable String completionTime) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.summary = summary;
      this.description = description;
      this.workoutSegments = Utils.checkNotNull(workoutSegments, "workoutSegments == null");
      this.skillRatings = Utils.checkNotNull(skillRatings, "skillRatings == null");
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
          writer.writeString($responseFields[3], summary);
          writer.writeString($responseFields[4], description);
          writer.writeList($responseFields[5], workoutSegments, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((WorkoutSegment) value).marshaller());
            }
          });
          writer.writeList($responseFields[6], skillRatings, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SkillRating) value).marshaller());
            }
          });
          // Both enums are written back as name() strings, or as null when absent.
          writer.writeString($responseFields[7], difficulty != null ? difficulty.name() : null);
          writer.writeString($responseFields[8], playerCount != null ? playerCount.name() : null);
          writer.writeString($responseFields[9], completionTime);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkoutProgram{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "summary=" + summary + ", "
          + "description=" + description + ", "
          + "workoutSegments=" + workoutSegments + ", "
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
      if (o instanceof WorkoutProgram) {
        WorkoutProgram that = (WorkoutProgram) o;
        // All ten fields take part, so two programs with the same id differ if any field differs,
        // including the order of workoutSegments or skillRatings.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.summary == null) ? (that.summary == null) : this.summary.equals(that.summary))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && this.workoutSegments.equals(that.workoutSegments)
         && this.skillRatings.equals(that.skillRatings)
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && ((this.playerCount == null) ? (that.playerCount == null) : this.playerCount.equals(that.playerCount))
         && ((this.completionTime == null) ? (that.completionTime == null) : this.completionTime.equals(that.completionTime));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same multiply-then-xor step runs once per field in declaration order, ten rounds in
      // all. Reordering the steps changes every hash value but not which objects are equal.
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
        h *= 1000003;
        h ^= workoutSegments.hashCode();
        h *= 1000003;
        h ^= skillRatings.hashCode();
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

    public static final class Mapper implements ResponseFieldMapper<WorkoutProgram> {
      /**
       * Built once per WorkoutProgram.Mapper. Because Data.Mapper holds a single
       * WorkoutProgram.Mapper, these two serve every program in one parse.
       */
      final WorkoutSegment.Mapper workoutSegmentFieldMapper = new WorkoutSegment.Mapper();

      final SkillRating.Mapper skillRatingFieldMapper = new SkillRating.Mapper();

      @Override
      public WorkoutProgram map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String summary = reader.readString($responseFields[3]);
        final String description = reader.readString($responseFields[4]);
        // Each segment, and below each rating, is parsed by the shared nested mapper in the order
        // the array gives, so the lists keep the server's ordering.
        final List<WorkoutSegment> workoutSegments = reader.readList($responseFields[5], new ResponseReader.ListReader<WorkoutSegment>() {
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
        final List<SkillRating> skillRatings = reader.readList($responseFields[6], new ResponseReader.ListReader<SkillRating>() {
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
        // playerCount follows the same rule as difficulty: null stays null, and anything else goes
        // through PlayerCount.safeValueOf.
        final String difficultyStr = reader.readString($responseFields[7]);
        final Difficulty difficulty = difficultyStr != null ? Difficulty.safeValueOf(difficultyStr) : null;
        final String playerCountStr = reader.readString($responseFields[8]);
        final PlayerCount playerCount = playerCountStr != null ? PlayerCount.safeValueOf(playerCountStr) : null;
        final String completionTime = reader.readString($responseFields[9]);
        // Arguments are passed in constructor order. A null list from the reader fails the
        // constructor's check instead of producing a program without segments or ratings.
        return new WorkoutProgram(__typename, id, name, summary, description, workoutSegments, skillRatings, difficulty, playerCount, completionTime);
      }
    }
  }

  public static class WorkoutSegment {
    /**
     * durationCount is read as an int field but stored as a nullable Integer, so a missing count
     * stays distinct from zero.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("workoutIds", "workoutIds", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("durationCount", "durationCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final List<String> workoutIds;

    @Nullable
    final String duration;

    @Nullable
    final Integer durationCount;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public WorkoutSegment(@Nonnull String __typename, @Nonnull List<String> workoutIds,
        @Nullable String duration, @Nullable Integer durationCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // workoutIds must be non-null but may be empty, and an empty list passes the check.
      this.workoutIds = Utils.checkNotNull(workoutIds, "workoutIds == null");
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

    @Nullable
    public String duration() {
      return this.duration;
    }

    @Nullable
    public Integer durationCount() {
      return this.durationCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], workoutIds, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Workout ids are plain strings, so each element is written directly with no nested
              // marshaller.
              listItemWriter.writeString((String) value);
            }
          });
          writer.writeString($responseFields[2], duration);
          // writeInt takes the boxed Integer, so a null durationCount is written as null rather
          // than 0.
          writer.writeInt($responseFields[3], durationCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "WorkoutSegment{"
          + "__typename=" + __typename + ", "
          + "workoutIds=" + workoutIds + ", "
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
        return this.__typename.equals(that.__typename)
         && this.workoutIds.equals(that.workoutIds)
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
        h ^= (duration == null) ? 0 : duration.hashCode();
        h *= 1000003;
        // Example: a durationCount of 5 contributes 5, while null contributes 0. So a null count
        // and a count of 0 xor the same value at this step, and only equals tells them apart.
        h ^= (durationCount == null) ? 0 : durationCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<WorkoutSegment> {
      @Override
      public WorkoutSegment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The list reader returns one string per entry, giving the segment's workout ids in server
        // order.
        final List<String> workoutIds = reader.readList($responseFields[1], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String duration = reader.readString($responseFields[2]);
        // Read as a nullable Integer, matching the true flag on the field.
        final Integer durationCount = reader.readInt($responseFields[3]);
        return new WorkoutSegment(__typename, workoutIds, duration, durationCount);
      }
    }
  }

  public static class SkillRating {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("skill", "skill", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("rating", "rating", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final Skill skill;

    /**
     * rating is a primitive int, so it has no absent value and equals compares it with ==.
     */
    final int rating;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and skill are checked, because the primitive rating always holds a value.
     */
    public SkillRating(@Nonnull String __typename, @Nonnull Skill skill, int rating) {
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

    public int rating() {
      return this.rating;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // skill is non-null by construction, so name() is called without the guard the optional
          // enums need.
          writer.writeString($responseFields[1], skill.name());
          writer.writeInt($responseFields[2], rating);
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
        // The int is xored in directly. For example, a rating of 3 flips the two lowest bits of h.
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
        // A null skill string leaves skill null, which the constructor's check then rejects, so
        // every SkillRating built holds a Skill.
        final Skill skill = skillStr != null ? Skill.safeValueOf(skillStr) : null;
        final int rating = reader.readInt($responseFields[2]);
        return new SkillRating(__typename, skill, rating);
      }
    }
  }
}
