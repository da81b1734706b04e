/*
 * Builds a GraphQL query for one workout and turns the server's JSON reply into a tree of
 * final-field value objects: Data holds an optional Workout, which holds an optional Video (then
 * ManagedVideo, then Url) and a list of Drill, each Drill holding an optional Video1 (then
 * ManagedVideo1, then Url1) and a list of Location. A caller supplies the id through the
 * constructor or Builder, and Variables passes it to the library's input writer under the name id.
 * When a reply is read, each Mapper pulls its fields through a ResponseReader in the order of its
 * class's static $responseFields array and hands nested objects to the child mapper it holds. The
 * marshallers walk the same arrays in the same order to write the tree back through a
 * ResponseWriter, turning enums back into their names. Every value class caches its toString and
 * hashCode on first use.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.Difficulty;
import com.prilera.airborne_athletics_play_bold_android.api.type.DrillAction;
import com.prilera.airborne_athletics_play_bold_android.api.type.DrillLocationAction;
import com.prilera.airborne_athletics_play_bold_android.api.type.PlayerCount;
import com.prilera.airborne_athletics_play_bold_android.api.type.Skill;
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
 * One workout by id, with its video and its drills (segments and pauses) and their locations.
 */
public final class WorkoutQuery implements Query<WorkoutQuery.Data, WorkoutQuery.Data, WorkoutQuery.Variables> {
  /**
   * The request text; each selection in it must have a matching entry in the $responseFields array
   * of the class that maps it, because the mappers read fields by those names and nothing else.
   * The video block appears twice with identical selections, once under workout and once under
   * drills, and each copy is mapped to its own set of classes.
   */
  public static final String OPERATION_DEFINITION = "query WorkoutQuery($id: String!) {\n"
      + "  workout(id: $id) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    description\n"
      + "    playerCount\n"
      + "    difficulty\n"
      + "    skills\n"
      + "    spotifyUrl\n"
      + "    video {\n"
      + "      __typename\n"
      + "      youtubeId\n"
      + "      managedVideo {\n"
      + "        __typename\n"
      + "        urls {\n"
      + "          __typename\n"
      + "          url\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    drills {\n"
      + "      __typename\n"
      + "      action\n"
      + "      actionValue\n"
      + "      reverse\n"
      + "      name\n"
      + "      description\n"
      + "      imageUri\n"
      + "      pauseAction\n"
      + "      pauseValue\n"
      + "      video {\n"
      + "        __typename\n"
      + "        youtubeId\n"
      + "        managedVideo {\n"
      + "          __typename\n"
      + "          urls {\n"
      + "            __typename\n"
      + "            url\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "      locations {\n"
      + "        __typename\n"
      + "        tempo\n"
      + "        actionValue\n"
      + "        action\n"
      + "        gridLocationNumber\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The document sent is the operation text alone; nothing is appended, and the text contains no
   * fragment definitions that would need to be joined to it.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * One shared instance for the class, so every WorkoutQuery reports the same operation name
   * whatever its id.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "WorkoutQuery";
    }
  };

  /**
   * The only per-instance state; everything else about the query is static, so two queries differ
   * only in the id held here.
   */
  private final WorkoutQuery.Variables variables;

  /**
   * A null id is rejected before Variables is built, so a query never exists without the one
   * variable that the text declares as String!.
   */
  public WorkoutQuery(@Nonnull String id) {
    Utils.checkNotNull(id, "id == null");
    variables = new WorkoutQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // A fixed string that does not depend on the id, so every instance returns the same value.
    return "afed1e99af156e090cdd3be3847161d93c0c0937bc7c7c0d459e04ca4f349475";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped result type here, so wrapping is the identity and hands
    // back the very same object.
    return data;
  }

  @Override
  public WorkoutQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Each call builds a new mapper, which in turn builds its own chain of child mappers for
    // Workout, Video, Drill and below; no mapper state is shared between calls.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    // Returns the static OPERATION_NAME, never a per-instance object.
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable staging for the constructor argument; id stays null until id(...) is called, and
   * build() then applies the same null check the constructor does.
   */
  public static final class Builder {
    private @Nonnull String id;

    Builder() {
    }

    /**
     * Returns this so calls can be chained; a second call replaces the first id, and null is
     * accepted here and only rejected later in build().
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Each call creates a fresh query from the id set at that moment, so one builder can produce
     * several queries, and later changes to it do not affect queries already built.
     */
    public WorkoutQuery build() {
      Utils.checkNotNull(id, "id == null");
      return new WorkoutQuery(id);
    }
  }

  /**
   * Holds the single id variable in two forms: a field for id() and a map for valueMap(), both
   * filled once in the constructor and never changed afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String id;

    /**
     * Keyed by the variable name as it appears in the query text; LinkedHashMap keeps insertion
     * order, and transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside code creates Variables only by way of the WorkoutQuery
     * constructor, which has already checked id for null.
     */
    Variables(@Nonnull String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public @Nonnull String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add, remove or replace variables; a put on
      // the returned map throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the one variable under the key id, the same key used in valueMap and the $id name
      // in the query text; renaming it in one place requires renaming it in all three.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("id", id);
        }
      };
    }
  }

  /**
   * Root of the reply: it wraps the single workout field and is the type both returned and wrapped
   * by this query.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("workout", "workout", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Workout workout;

    /**
     * Caches the text of toString; volatile so a value written by one thread is visible to others.
     * Two threads may both build it at once, but they build the same text from the same final
     * fields.
     */
    private volatile String $toString;

    /**
     * Meaningful only once $hashCodeMemoized is true; the value is written first and the flag
     * second, and because both are volatile a reader that sees the flag set also sees the value.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Workout workout) {
      this.workout = workout;
    }

    @Nullable
    public Workout workout() {
      return this.workout;
    }

    /**
     * Writes the workout through its own marshaller, or null when there is none, so Data never
     * writes nested fields itself.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], workout != null ? workout.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "workout=" + workout
          + "}";
      }
      return $toString;
    }

    /**
     * Null-aware comparison: two Data objects that both lack a workout are equal, and a Data with
     * a workout never equals one without.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.workout == null) ? (that.workout == null) : this.workout.equals(that.workout));
      }
      return false;
    }

    /**
     * Same fold as the other classes. Example: with workout null, h becomes 1 * 1000003 = 1000003,
     * then 1000003 ^ 0 = 1000003, so every empty Data hashes to 1000003. The result is computed
     * once and then reused.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (workout == null) ? 0 : workout.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Workout.Mapper for its whole life and reuses it on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Workout.Mapper workoutFieldMapper = new Workout.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader only delegates to the held workout mapper, so all nested
        // parsing for a reply starts from this call.
        final Workout workout = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Workout>() {
          @Override
          public Workout read(ResponseReader reader) {
            return workoutFieldMapper.map(reader);
          }
        });
        // The workout may be null here, and the Data constructor accepts that without a check.
        return new Data(workout);
      }
    }
  }

  /**
   * The workout itself: required identity fields, optional descriptive fields, and the ordered
   * list of drills.
   */
  public static class Workout {
    /**
     * Positions in this array are the contract between marshaller() and Mapper.map(): both address
     * fields by index, for example 6 is skills and 9 is drills, so inserting or reordering an
     * entry must be mirrored in both methods. The boolean argument marks a field nullable.
     * playerCount and difficulty are declared as strings because they travel as enum names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("playerCount", "playerCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("difficulty", "difficulty", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skills", "skills", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("spotifyUrl", "spotifyUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("video", "video", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("drills", "drills", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The type name reported by the server; it is required and takes part in equals and hashCode,
     * so two workouts that differ only in it are not equal.
     */
    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String name;

    @Nullable
    final String description;

    /**
     * Null when the reply omitted the field; the mapper only converts a string that is present.
     */
    @Nullable
    final PlayerCount playerCount;

    @Nullable
    final Difficulty difficulty;

    /**
     * Required but may be empty; the constructor stores the list reference it is given without
     * copying it.
     */
    @Nonnull
    final List<Skill> skills;

    @Nullable
    final String spotifyUrl;

    /**
     * Optional workout-level video; its nested types are Video, ManagedVideo and Url, not the
     * drill-level Video1 family.
     */
    @Nullable
    final Video video;

    /**
     * Steps kept in the order the reader returns them; required, though it may be empty.
     */
    @Nonnull
    final List<Drill> drills;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, id, name, skills and drills are checked; the rest may be null. A null in a
     * checked argument stops construction at once with the matching message, for example "skills
     * == null".
     */
    public Workout(@Nonnull String __typename, @Nonnull String id, @Nonnull String name,
        @Nullable String description, @Nullable PlayerCount playerCount,
        @Nullable Difficulty difficulty, @Nonnull List<Skill> skills, @Nullable String spotifyUrl,
        @Nullable Video video, @Nonnull List<Drill> drills) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = Utils.checkNotNull(name, "name == null");
      this.description = description;
      this.playerCount = playerCount;
      this.difficulty = difficulty;
      this.skills = Utils.checkNotNull(skills, "skills == null");
      this.spotifyUrl = spotifyUrl;
      this.video = video;
      this.drills = Utils.checkNotNull(drills, "drills == null");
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
    public String description() {
      return this.description;
    }

    @Nullable
    public PlayerCount playerCount() {
      return this.playerCount;
    }

    @Nullable
    public Difficulty difficulty() {
      return this.difficulty;
    }

    @Nonnull
    public List<Skill> skills() {
      return this.skills;
    }

    @Nullable
    public String spotifyUrl() {
      return this.spotifyUrl;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    @Nonnull
    public List<Drill> drills() {
      return this.drills;
    }

    /**
     * Enums go out as name(), the reverse of the safeValueOf calls in the mapper, and an absent
     * enum goes out as null. List entries go through per-element callbacks, so each Drill writes
     * its own nested fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], description);
          writer.writeString($responseFields[4], playerCount != null ? playerCount.name() : null);
          writer.writeString($responseFields[5], difficulty != null ? difficulty.name() : null);
          writer.writeList($responseFields[6], skills, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast relies on every element being a Skill, which holds for lists made by the
              // mapper or passed through the typed constructor.
              listItemWriter.writeString(((Skill) value).name());
            }
          });
          writer.writeString($responseFields[7], spotifyUrl);
          writer.writeObject($responseFields[8], video != null ? video.marshaller() : null);
          writer.writeList($responseFields[9], drills, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              // Each drill is written as a nested object by its own marshaller, which carries on
              // down through its video and locations.
              listItemWriter.writeObject(((Drill) value).marshaller());
            }
          });
        }
      };
    }

    /**
     * Built once from every field, nested drills included, so the first call on a large workout
     * walks the whole tree; later calls return the cached text even if a list given to the
     * constructor has changed since.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Workout{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "description=" + description + ", "
          + "playerCount=" + playerCount + ", "
          + "difficulty=" + difficulty + ", "
          + "skills=" + skills + ", "
          + "spotifyUrl=" + spotifyUrl + ", "
          + "video=" + video + ", "
          + "drills=" + drills
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field; the skill and drill lists compare element by element through
     * List.equals, and each nested Drill compares its own fields in turn.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Workout) {
        Workout that = (Workout) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.name.equals(that.name)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.playerCount == null) ? (that.playerCount == null) : this.playerCount.equals(that.playerCount))
         && ((this.difficulty == null) ? (that.difficulty == null) : this.difficulty.equals(that.difficulty))
         && this.skills.equals(that.skills)
         && ((this.spotifyUrl == null) ? (that.spotifyUrl == null) : this.spotifyUrl.equals(that.spotifyUrl))
         && ((this.video == null) ? (that.video == null) : this.video.equals(that.video))
         && this.drills.equals(that.drills);
      }
      return false;
    }

    /**
     * Folds the fields in declaration order: multiply by 1000003, then XOR in the field hash,
     * using 0 for null. int arithmetic wraps silently on overflow. Changing the field order
     * changes every hash, and because the result is cached, later changes to a list passed in do
     * not alter it.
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
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (playerCount == null) ? 0 : playerCount.hashCode();
        h *= 1000003;
        h ^= (difficulty == null) ? 0 : difficulty.hashCode();
        h *= 1000003;
        h ^= skills.hashCode();
        h *= 1000003;
        h ^= (spotifyUrl == null) ? 0 : spotifyUrl.hashCode();
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        h *= 1000003;
        h ^= drills.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper for the video and one for drills; the drill mapper is reused for
     * every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Workout> {
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      final Drill.Mapper drillFieldMapper = new Drill.Mapper();

      @Override
      public Workout map(ResponseReader reader) {
        // Reads follow $responseFields order, and each index must name the same field as the array
        // entry above.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        // An absent playerCount stays null; only a string that is present is converted through
        // PlayerCount.safeValueOf.
        final String playerCountStr = reader.readString($responseFields[4]);
        final PlayerCount playerCount = playerCountStr != null ? PlayerCount.safeValueOf(playerCountStr) : null;
        final String difficultyStr = reader.readString($responseFields[5]);
        final Difficulty difficulty = difficultyStr != null ? Difficulty.safeValueOf(difficultyStr) : null;
        // Each skill arrives as a string in the list and is turned into a Skill item by item with
        // Skill.safeValueOf.
        final List<Skill> skills = reader.readList($responseFields[6], new ResponseReader.ListReader<Skill>() {
          @Override
          public Skill read(ResponseReader.ListItemReader listItemReader) {
            return Skill.safeValueOf(listItemReader.readString());
          }
        });
        final String spotifyUrl = reader.readString($responseFields[7]);
        final Video video = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        // Drill items are objects, so the ListReader opens each one with readObject and hands it
        // to the shared drill mapper.
        final List<Drill> drills = reader.readList($responseFields[9], new ResponseReader.ListReader<Drill>() {
          @Override
          public Drill read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Drill>() {
              @Override
              public Drill read(ResponseReader reader) {
                return drillFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor repeats the null checks, so a reply missing __typename, id, name, skills
        // or drills fails here instead of yielding a partial Workout.
        return new Workout(__typename, id, name, description, playerCount, difficulty, skills, spotifyUrl, video, drills);
      }
    }
  }

  /**
   * Workout-level video: an optional YouTube id and an optional managed video, each of which may
   * be absent on its own.
   */
  public static class Video {
    /**
     * Index contract for this class: 0 is __typename, 1 is youtubeId and 2 is managedVideo;
     * marshaller() and Mapper.map() both rely on it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("youtubeId", "youtubeId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("managedVideo", "managedVideo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String youtubeId;

    @Nullable
    final ManagedVideo managedVideo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a video with neither a youtubeId nor a managedVideo is still
     * accepted.
     */
    public Video(@Nonnull String __typename, @Nullable String youtubeId,
        @Nullable ManagedVideo managedVideo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.youtubeId = youtubeId;
      this.managedVideo = managedVideo;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String youtubeId() {
      return this.youtubeId;
    }

    @Nullable
    public ManagedVideo managedVideo() {
      return this.managedVideo;
    }

    /**
     * Delegates the nested managed video to its own marshaller, or writes null when it is absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], youtubeId);
          writer.writeObject($responseFields[2], managedVideo != null ? managedVideo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "youtubeId=" + youtubeId + ", "
          + "managedVideo=" + managedVideo
          + "}";
      }
      return $toString;
    }

    /**
     * The instanceof test means a Video1 carrying identical fields never equals a Video.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Video) {
        Video that = (Video) o;
        return this.__typename.equals(that.__typename)
         && ((this.youtubeId == null) ? (that.youtubeId == null) : this.youtubeId.equals(that.youtubeId))
         && ((this.managedVideo == null) ? (that.managedVideo == null) : this.managedVideo.equals(that.managedVideo));
      }
      return false;
    }

    /**
     * Example: with youtubeId and managedVideo both null, the last two steps only multiply by
     * 1000003 and XOR in 0, so the hash then depends only on __typename.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (youtubeId == null) ? 0 : youtubeId.hashCode();
        h *= 1000003;
        h ^= (managedVideo == null) ? 0 : managedVideo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one ManagedVideo.Mapper and reuses it on every call.
     */
    public static final class Mapper implements ResponseFieldMapper<Video> {
      final ManagedVideo.Mapper managedVideoFieldMapper = new ManagedVideo.Mapper();

      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String youtubeId = reader.readString($responseFields[1]);
        final ManagedVideo managedVideo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<ManagedVideo>() {
          @Override
          public ManagedVideo read(ResponseReader reader) {
            return managedVideoFieldMapper.map(reader);
          }
        });
        return new Video(__typename, youtubeId, managedVideo);
      }
    }
  }

  /**
   * A managed video is no more than a typed holder for an optional list of Url entries.
   */
  public static class ManagedVideo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("urls", "urls", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Null means the list was absent, which differs from an empty list: equals treats them as
     * unequal, and hashCode folds in 0 for null but 1 for an empty list, since List.hashCode of an
     * empty list is 1.
     */
    @Nullable
    final List<Url> urls;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; the urls list may be null or empty.
     */
    public ManagedVideo(@Nonnull String __typename, @Nullable List<Url> urls) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.urls = urls;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Url> urls() {
      return this.urls;
    }

    /**
     * Each Url item writes itself through its own marshaller, inside the callback handed to
     * writeList.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], urls, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Url) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ManagedVideo{"
          + "__typename=" + __typename + ", "
          + "urls=" + urls
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ManagedVideo) {
        ManagedVideo that = (ManagedVideo) o;
        return this.__typename.equals(that.__typename)
         && ((this.urls == null) ? (that.urls == null) : this.urls.equals(that.urls));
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
        h ^= (urls == null) ? 0 : urls.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Url.Mapper and reuses it for every item in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<ManagedVideo> {
      final Url.Mapper urlFieldMapper = new Url.Mapper();

      @Override
      public ManagedVideo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Url items are objects, so each list entry is opened with readObject before the url
        // mapper reads its fields.
        final List<Url> urls = reader.readList($responseFields[1], new ResponseReader.ListReader<Url>() {
          @Override
          public Url read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Url>() {
              @Override
              public Url read(ResponseReader reader) {
                return urlFieldMapper.map(reader);
              }
            });
          }
        });
        return new ManagedVideo(__typename, urls);
      }
    }
  }

  /**
   * A single address entry; both fields are required, so an item without url is rejected by the
   * constructor.
   */
  public static class Url {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are checked, so a Url never holds a null url.
     */
    public Url(@Nonnull String __typename, @Nonnull String url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Url{"
          + "__typename=" + __typename + ", "
          + "url=" + url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Url) {
        Url that = (Url) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    /**
     * Example: h = (1 * 1000003) ^ __typename.hashCode(), then h * 1000003 ^ url.hashCode(); two
     * entries differing only in url differ in the final XOR step.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * No child mappers are held, because Url has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Url> {
      @Override
      public Url map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        // A missing url in the reply gives null here, which the constructor then rejects with "url
        // == null".
        return new Url(__typename, url);
      }
    }
  }

  /**
   * One step of the workout: a drill when action is set, a pause when pauseAction is set.
   */
  public static class Drill {
    /**
     * Index contract: 0 __typename, 1 action, 2 actionValue, 3 reverse, 4 name, 5 description, 6
     * imageUri, 7 pauseAction, 8 pauseValue, 9 video, 10 locations. Apart from __typename and
     * name, only reverse and locations are non-nullable. action is declared as a string because it
     * travels as an enum name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("action", "action", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("actionValue", "actionValue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("reverse", "reverse", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUri", "imageUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pauseAction", "pauseAction", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("pauseValue", "pauseValue", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("video", "video", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("locations", "locations", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Converted to the DrillAction enum, whereas pauseAction at index 7 stays a plain String.
     */
    @Nullable
    final DrillAction action;

    /**
     * A boxed Integer, so an absent value (null) can be told apart from zero.
     */
    @Nullable
    final Integer actionValue;

    /**
     * Primitive, so it always holds true or false; the mapper unboxes what the reader returns.
     */
    final boolean reverse;

    @Nonnull
    final String name;

    @Nullable
    final String description;

    @Nullable
    final String imageUri;

    @Nullable
    final String pauseAction;

    /**
     * Boxed for the same reason as actionValue: null marks an absent value, distinct from 0.
     */
    @Nullable
    final Integer pauseValue;

    /**
     * Drill-level video, typed as Video1, not the workout-level Video.
     */
    @Nullable
    final Video1 video;

    /**
     * Required but may be empty; the constructor stores the list reference without copying it.
     */
    @Nonnull
    final List<Location> locations;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, name and locations are checked; every other object argument may be null,
     * and reverse, being primitive, cannot be.
     */
    public Drill(@Nonnull String __typename, @Nullable DrillAction action,
        @Nullable Integer actionValue, boolean reverse, @Nonnull String name,
        @Nullable String description, @Nullable String imageUri, @Nullable String pauseAction,
        @Nullable Integer pauseValue, @Nullable Video1 video, @Nonnull List<Location> locations) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.action = action;
      this.actionValue = actionValue;
      this.reverse = reverse;
      this.name = Utils.checkNotNull(name, "name == null");
      this.description = description;
      this.imageUri = imageUri;
      this.pauseAction = pauseAction;
      this.pauseValue = pauseValue;
      this.video = video;
      this.locations = Utils.checkNotNull(locations, "locations == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public DrillAction action() {
      return this.action;
    }

    @Nullable
    public Integer actionValue() {
      return this.actionValue;
    }

    public boolean reverse() {
      return this.reverse;
    }

    @Nonnull
    public String name() {
      return this.name;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nullable
    public String imageUri() {
      return this.imageUri;
    }

    @Nullable
    public String pauseAction() {
      return this.pauseAction;
    }

    @Nullable
    public Integer pauseValue() {
      return this.pauseValue;
    }

    @Nullable
    public Video1 video() {
      return this.video;
    }

    @Nonnull
    public List<Location> locations() {
      return this.locations;
    }

    /**
     * writeInt receives the boxed actionValue and pauseValue, so an absent value is passed on as
     * null and not as 0.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null action goes out as null; a present one goes out as its enum name, which the
          // mapper turns back with DrillAction.safeValueOf.
          writer.writeString($responseFields[1], action != null ? action.name() : null);
          writer.writeInt($responseFields[2], actionValue);
          writer.writeBoolean($responseFields[3], reverse);
          writer.writeString($responseFields[4], name);
          writer.writeString($responseFields[5], description);
          writer.writeString($responseFields[6], imageUri);
          writer.writeString($responseFields[7], pauseAction);
          writer.writeInt($responseFields[8], pauseValue);
          writer.writeObject($responseFields[9], video != null ? video.marshaller() : null);
          // Each location writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[10], locations, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Location) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Drill{"
          + "__typename=" + __typename + ", "
          + "action=" + action + ", "
          + "actionValue=" + actionValue + ", "
          + "reverse=" + reverse + ", "
          + "name=" + name + ", "
          + "description=" + description + ", "
          + "imageUri=" + imageUri + ", "
          + "pauseAction=" + pauseAction + ", "
          + "pauseValue=" + pauseValue + ", "
          + "video=" + video + ", "
          + "locations=" + locations
          + "}";
      }
      return $toString;
    }

    /**
     * reverse is compared with == as a primitive; every nullable field uses the null-aware
     * pattern, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Drill) {
        Drill that = (Drill) o;
        return this.__typename.equals(that.__typename)
         && ((this.action == null) ? (that.action == null) : this.action.equals(that.action))
         && ((this.actionValue == null) ? (that.actionValue == null) : this.actionValue.equals(that.actionValue))
         && this.reverse == that.reverse
         && this.name.equals(that.name)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.imageUri == null) ? (that.imageUri == null) : this.imageUri.equals(that.imageUri))
         && ((this.pauseAction == null) ? (that.pauseAction == null) : this.pauseAction.equals(that.pauseAction))
         && ((this.pauseValue == null) ? (that.pauseValue == null) : this.pauseValue.equals(that.pauseValue))
         && ((this.video == null) ? (that.video == null) : this.video.equals(that.video))
         && this.locations.equals(that.locations);
      }
      return false;
    }

    /**
     * Same multiply-and-XOR fold over all eleven fields in declaration order, computed once and
     * cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (action == null) ? 0 : action.hashCode();
        h *= 1000003;
        h ^= (actionValue == null) ? 0 : actionValue.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so reverse always changes the
        // hash, even though the rest of the drill matches.
        h ^= Boolean.valueOf(reverse).hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (imageUri == null) ? 0 : imageUri.hashCode();
        h *= 1000003;
        h ^= (pauseAction == null) ? 0 : pauseAction.hashCode();
        h *= 1000003;
        h ^= (pauseValue == null) ? 0 : pauseValue.hashCode();
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        h *= 1000003;
        h ^= locations.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Video1.Mapper and one Location.Mapper, both reused on every call and for every
     * list item.
     */
    public static final class Mapper implements ResponseFieldMapper<Drill> {
      final Video1.Mapper video1FieldMapper = new Video1.Mapper();

      final Location.Mapper locationFieldMapper = new Location.Mapper();

      @Override
      public Drill map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String actionStr = reader.readString($responseFields[1]);
        // action is converted only when present; an absent action stays null and is accepted by
        // the constructor.
        final DrillAction action = actionStr != null ? DrillAction.safeValueOf(actionStr) : null;
        final Integer actionValue = reader.readInt($responseFields[2]);
        // readBoolean yields a boxed value that is unboxed here, so a null would throw
        // NullPointerException on the spot; the reply must carry reverse, as its non-nullable
        // declaration requires.
        final boolean reverse = reader.readBoolean($responseFields[3]);
        final String name = reader.readString($responseFields[4]);
        final String description = reader.readString($responseFields[5]);
        final String imageUri = reader.readString($responseFields[6]);
        // Read as plain text, with no enum conversion, unlike action above.
        final String pauseAction = reader.readString($responseFields[7]);
        final Integer pauseValue = reader.readInt($responseFields[8]);
        final Video1 video = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Video1>() {
          @Override
          public Video1 read(ResponseReader reader) {
            return video1FieldMapper.map(reader);
          }
        });
        // Location items are objects, so each list entry is opened with readObject before the
        // location mapper reads its fields.
        final List<Location> locations = reader.readList($responseFields[10], new ResponseReader.ListReader<Location>() {
          @Override
          public Location read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Location>() {
              @Override
              public Location read(ResponseReader reader) {
                return locationFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor applies the null checks on __typename, name and locations after every
        // field has been read.
        return new Drill(__typename, action, actionValue, reverse, name, description, imageUri, pauseAction, pauseValue, video, locations);
      }
    }
  }

  /**
   * Drill-level video, field for field the same as Video but a distinct type, so it pairs with
   * ManagedVideo1 and Url1 and never equals a Video.
   */
  public static class Video1 {
    /**
     * Same index contract as Video: 0 is __typename, 1 is youtubeId and 2 is managedVideo.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("youtubeId", "youtubeId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("managedVideo", "managedVideo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final String youtubeId;

    @Nullable
    final ManagedVideo1 managedVideo;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; youtubeId and managedVideo may both be absent.
     */
    public Video1(@Nonnull String __typename, @Nullable String youtubeId,
        @Nullable ManagedVideo1 managedVideo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.youtubeId = youtubeId;
      this.managedVideo = managedVideo;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String youtubeId() {
      return this.youtubeId;
    }

    @Nullable
    public ManagedVideo1 managedVideo() {
      return this.managedVideo;
    }

    /**
     * Delegates the nested ManagedVideo1 to its own marshaller, or writes null when it is absent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], youtubeId);
          writer.writeObject($responseFields[2], managedVideo != null ? managedVideo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video1{"
          + "__typename=" + __typename + ", "
          + "youtubeId=" + youtubeId + ", "
          + "managedVideo=" + managedVideo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The instanceof test limits equality to other Video1 objects, so a workout-level Video with
      // the same fields is never equal.
      if (o instanceof Video1) {
        Video1 that = (Video1) o;
        return this.__typename.equals(that.__typename)
         && ((this.youtubeId == null) ? (that.youtubeId == null) : this.youtubeId.equals(that.youtubeId))
         && ((this.managedVideo == null) ? (that.managedVideo == null) : this.managedVideo.equals(that.managedVideo));
      }
      return false;
    }

    /**
     * Same fold as Video; with both optional fields null, the hash depends only on __typename.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (youtubeId == null) ? 0 : youtubeId.hashCode();
        h *= 1000003;
        h ^= (managedVideo == null) ? 0 : managedVideo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one ManagedVideo1.Mapper and reuses it on every call.
     */
    public static final class Mapper implements ResponseFieldMapper<Video1> {
      final ManagedVideo1.Mapper managedVideo1FieldMapper = new ManagedVideo1.Mapper();

      @Override
      public Video1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String youtubeId = reader.readString($responseFields[1]);
        final ManagedVideo1 managedVideo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<ManagedVideo1>() {
          @Override
          public ManagedVideo1 read(ResponseReader reader) {
            return managedVideo1FieldMapper.map(reader);
          }
        });
        return new Video1(__typename, youtubeId, managedVideo);
      }
    }
  }

  /**
   * Drill-level counterpart of ManagedVideo: a typed holder for an optional list of Url1 entries.
   */
  public static class ManagedVideo1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("urls", "urls", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * Null means absent and differs from an empty list in both equals and hashCode: 0 is folded in
     * for null, and 1, the List.hashCode of an empty list, for empty.
     */
    @Nullable
    final List<Url1> urls;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; the list may be null or empty.
     */
    public ManagedVideo1(@Nonnull String __typename, @Nullable List<Url1> urls) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.urls = urls;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Url1> urls() {
      return this.urls;
    }

    /**
     * Each Url1 item writes itself through its own marshaller, inside the callback handed to
     * writeList.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], urls, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Url1) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ManagedVideo1{"
          + "__typename=" + __typename + ", "
          + "urls=" + urls
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ManagedVideo1) {
        ManagedVideo1 that = (ManagedVideo1) o;
        return this.__typename.equals(that.__typename)
         && ((this.urls == null) ? (that.urls == null) : this.urls.equals(that.urls));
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
        h ^= (urls == null) ? 0 : urls.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Url1.Mapper and reuses it for every item in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<ManagedVideo1> {
      final Url1.Mapper url1FieldMapper = new Url1.Mapper();

      @Override
      public ManagedVideo1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Url1> urls = reader.readList($responseFields[1], new ResponseReader.ListReader<Url1>() {
          @Override
          public Url1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Url1>() {
              @Override
              public Url1 read(ResponseReader reader) {
                return url1FieldMapper.map(reader);
              }
            });
          }
        });
        return new ManagedVideo1(__typename, urls);
      }
    }
  }

  /**
   * Drill-level address entry; both fields are required, and it never equals a Url because equals
   * tests instanceof Url1.
   */
  public static class Url1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String url;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are checked, so a Url1 never holds a null url.
     */
    public Url1(@Nonnull String __typename, @Nonnull String url) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String url() {
      return this.url;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Url1{"
          + "__typename=" + __typename + ", "
          + "url=" + url
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Url1) {
        Url1 that = (Url1) o;
        return this.__typename.equals(that.__typename)
         && this.url.equals(that.url);
      }
      return false;
    }

    /**
     * Example: h = (1 * 1000003) ^ __typename.hashCode(), then h * 1000003 ^ url.hashCode(),
     * cached after the first call.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * No child mappers are held, because Url1 has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Url1> {
      @Override
      public Url1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        // A missing url gives null here, which the constructor then rejects with "url == null".
        return new Url1(__typename, url);
      }
    }
  }

  /**
   * One grid entry within a drill: every field is required, and tempo, actionValue and
   * gridLocationNumber are primitives.
   */
  public static class Location {
    /**
     * Index contract: 0 __typename, 1 tempo, 2 actionValue, 3 action, 4 gridLocationNumber. No
     * entry is nullable, and action is declared as a string because it travels as an enum name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("tempo", "tempo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("actionValue", "actionValue", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("action", "action", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("gridLocationNumber", "gridLocationNumber", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    /**
     * A primitive int, so 0 is a real value here and cannot stand for an absent one.
     */
    final int tempo;

    final int actionValue;

    /**
     * Required, unlike Drill's nullable action, and typed as DrillLocationAction rather than
     * DrillAction.
     */
    @Nonnull
    final DrillLocationAction action;

    final int gridLocationNumber;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and action need checks; the int arguments cannot be null by the time they
     * arrive here.
     */
    public Location(@Nonnull String __typename, int tempo, int actionValue,
        @Nonnull DrillLocationAction action, int gridLocationNumber) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tempo = tempo;
      this.actionValue = actionValue;
      this.action = Utils.checkNotNull(action, "action == null");
      this.gridLocationNumber = gridLocationNumber;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    public int tempo() {
      return this.tempo;
    }

    public int actionValue() {
      return this.actionValue;
    }

    @Nonnull
    public DrillLocationAction action() {
      return this.action;
    }

    public int gridLocationNumber() {
      return this.gridLocationNumber;
    }

    /**
     * Writes all five fields in index order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], tempo);
          writer.writeInt($responseFields[2], actionValue);
          // No null guard is needed, since the constructor has already rejected a null action.
          writer.writeString($responseFields[3], action.name());
          writer.writeInt($responseFields[4], gridLocationNumber);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "tempo=" + tempo + ", "
          + "actionValue=" + actionValue + ", "
          + "action=" + action + ", "
          + "gridLocationNumber=" + gridLocationNumber
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The ints are compared with ==, and action with equals, which never meets a null because
      // the constructor rejects one.
      if (o instanceof Location) {
        Location that = (Location) o;
        return this.__typename.equals(that.__typename)
         && this.tempo == that.tempo
         && this.actionValue == that.actionValue
         && this.action.equals(that.action)
         && this.gridLocationNumber == that.gridLocationNumber;
      }
      return false;
    }

    /**
     * Int fields are XORed in directly, without a hash call. Example: a tempo of 0 leaves h
     * unchanged at its XOR step, so only the preceding multiply by 1000003 affects the result
     * there.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tempo;
        h *= 1000003;
        h ^= actionValue;
        h *= 1000003;
        h ^= action.hashCode();
        h *= 1000003;
        h ^= gridLocationNumber;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no child mappers, because Location has no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed Integer, and assigning it to an int unboxes it, so a null tempo
        // throws NullPointerException here before the constructor runs; actionValue and
        // gridLocationNumber behave the same.
        final int tempo = reader.readInt($responseFields[1]);
        final int actionValue = reader.readInt($responseFields[2]);
        final String actionStr = reader.readString($responseFields[3]);
        // An absent action gives null here, which the constructor then rejects with "action ==
        // null".
        final DrillLocationAction action = actionStr != null ? DrillLocationAction.safeValueOf(actionStr) : null;
        final int gridLocationNumber = reader.readInt($responseFields[4]);
        return new Location(__typename, tempo, actionValue, action, gridLocationNumber);
      }
    }
  }
}
