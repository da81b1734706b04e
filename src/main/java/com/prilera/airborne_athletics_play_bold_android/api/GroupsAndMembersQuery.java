/*
 * Apollo query with no variables. Data.Mapper reads the response top down, with each level's
 * Mapper reading its $responseFields in order and handing nested objects and list items to the
 * next level: Data, Person, Team, Team1, Member. Each marshaller writes the same fields back in
 * the same order. The models are immutable once built, and each caches its toString and hashCode
 * lazily in volatile fields.
 */
package com.prilera.airborne_athletics_play_bold_android.api;

import com.prilera.airborne_athletics_play_bold_android.api.type.TeamPermission;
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
 * The signed-in person's teams, with the person's permission on each and the team's members.
 */
public final class GroupsAndMembersQuery implements Query<GroupsAndMembersQuery.Data, GroupsAndMembersQuery.Data, Operation.Variables> {
  /**
   * Field names here must match the $responseFields names below, because each Mapper reads the
   * response by those names. __typename is requested at every level because every model requires
   * it.
   */
  public static final String OPERATION_DEFINITION = "query GroupsAndMembersQuery {\n"
      + "  person {\n"
      + "    __typename\n"
      + "    teams {\n"
      + "      __typename\n"
      + "      permission\n"
      + "      team {\n"
      + "        __typename\n"
      + "        name\n"
      + "        members {\n"
      + "          __typename\n"
      + "          id\n"
      + "          firstName\n"
      + "          lastName\n"
      + "          displayName\n"
      + "          jersey\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * The document sent is the operation text alone.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Name that Apollo reports for this operation.
   */
  private static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GroupsAndMembersQuery";
    }
  };

  /**
   * The query takes no arguments, so it uses the shared empty variables.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // Fixed identifier string returned as is; nothing here derives it from the query text.
    return "d932da98fe2b0ab04ed63deb7d34e0bef23bb7c3080ba28003e3e5dbf2c7dad9";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped type, so it is returned unchanged.
   */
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
    /**
     * Package-private, so outside code builds the query through builder(); there is nothing to
     * set.
     */
    Builder() {
    }

    public GroupsAndMembersQuery build() {
      return new GroupsAndMembersQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The fourth argument marks person optional, so a missing or null person yields Data with a
     * null person.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("person", "person", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Person person;

    /**
     * Cached on first toString call; the fields are final, so the cached text stays in step with
     * them.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a possible hash and cannot mark an uncomputed value.
     * Two threads racing here compute the same number.
     */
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
          // A null person is written as a null object.
          writer.writeObject($responseFields[0], person != null ? person.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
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
        // Two Data objects are equal when both persons are null or the persons are equal.
        return ((this.person == null) ? (that.person == null) : this.person.equals(that.person));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, then multiplies by 1000003 and XORs each field's hash. With a null person the
      // result is 1 × 1000003 ^ 0 = 1000003.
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
       * One child mapper is created per Mapper and reused for every read.
       */
      final Person.Mapper personFieldMapper = new Person.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is read by Person.Mapper; a null person skips the reader and gives
        // null.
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

  public static class Person {
    /**
     * Both fields are required, and teams is a list of Team objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("teams", "teams", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final List<Team> teams;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Person(@Nonnull String __typename, @Nonnull List<Team> teams) {
      // A response missing either field fails here with a NullPointerException carrying the given
      // message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.teams = Utils.checkNotNull(teams, "teams == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public List<Team> teams() {
      return this.teams;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list item is cast to Team and written through its own marshaller.
          writer.writeList($responseFields[1], teams, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Team) value).marshaller());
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
          + "teams=" + teams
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
        return this.__typename.equals(that.__typename)
         && this.teams.equals(that.teams);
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
        h ^= teams.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Person> {
      final Team.Mapper teamFieldMapper = new Team.Mapper();

      @Override
      public Person map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as an object by Team.Mapper, preserving the order of the
        // response.
        final List<Team> teams = reader.readList($responseFields[1], new ResponseReader.ListReader<Team>() {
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
        return new Person(__typename, teams);
      }
    }
  }

  public static class Team {
    /**
     * All three fields are required: the type name, the person's permission as a string and the
     * nested team object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("team", "team", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final TeamPermission permission;

    @Nonnull
    final Team1 team;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Team(@Nonnull String __typename, @Nonnull TeamPermission permission,
        @Nonnull Team1 team) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.permission = Utils.checkNotNull(permission, "permission == null");
      this.team = Utils.checkNotNull(team, "team == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public TeamPermission permission() {
      return this.permission;
    }

    @Nonnull
    public Team1 team() {
      return this.team;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enum is written back by its constant name, the reverse of the read in Mapper.
          writer.writeString($responseFields[1], permission.name());
          writer.writeObject($responseFields[2], team.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Team{"
          + "__typename=" + __typename + ", "
          + "permission=" + permission + ", "
          + "team=" + team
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
        // Equal only when type name, permission and nested team are all equal.
        return this.__typename.equals(that.__typename)
         && this.permission.equals(that.permission)
         && this.team.equals(that.team);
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
        h ^= permission.hashCode();
        h *= 1000003;
        h ^= team.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Team> {
      final Team1.Mapper team1FieldMapper = new Team1.Mapper();

      @Override
      public Team map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String permissionStr = reader.readString($responseFields[1]);
        // A null permission string stays null, and the constructor then rejects it.
        final TeamPermission permission = permissionStr != null ? TeamPermission.safeValueOf(permissionStr) : null;
        // The nested team object is read by Team1.Mapper.
        final Team1 team = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Team1>() {
          @Override
          public Team1 read(ResponseReader reader) {
            return team1FieldMapper.map(reader);
          }
        });
        return new Team(__typename, permission, team);
      }
    }
  }

  public static class Team1 {
    /**
     * Type name and name are required; the members list is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("members", "members", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String name;

    @Nullable
    final List<Member> members;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Team1(@Nonnull String __typename, @Nonnull String name, @Nullable List<Member> members) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = Utils.checkNotNull(name, "name == null");
      // Stored without a null check, so members() may return null.
      this.members = members;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String name() {
      return this.name;
    }

    @Nullable
    public List<Member> members() {
      return this.members;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // Each member is written through its own marshaller.
          writer.writeList($responseFields[2], members, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((Member) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Team1{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "members=" + members
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Team1) {
        Team1 that = (Team1) o;
        return this.__typename.equals(that.__typename)
         && this.name.equals(that.name)
         && ((this.members == null) ? (that.members == null) : this.members.equals(that.members));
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
        // A null members list adds 0 to the hash.
        h ^= (members == null) ? 0 : members.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Team1> {
      final Member.Mapper memberFieldMapper = new Member.Mapper();

      @Override
      public Team1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final List<Member> members = reader.readList($responseFields[2], new ResponseReader.ListReader<Member>() {
          @Override
          public Member read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Member>() {
              @Override
              public Member read(ResponseReader reader) {
                return memberFieldMapper.map(reader);
              }
            });
          }
        });
        return new Team1(__typename, name, members);
      }
    }
  }

  public static class Member {
    /**
     * Type name, id and both name parts are required; displayName and jersey are optional, and
     * jersey is read as an integer.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("displayName", "displayName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("jersey", "jersey", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String id;

    @Nonnull
    final String firstName;

    @Nonnull
    final String lastName;

    @Nullable
    final String displayName;

    @Nullable
    final Integer jersey;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Member(@Nonnull String __typename, @Nonnull String id, @Nonnull String firstName,
        @Nonnull String lastName, @Nullable String displayName, @Nullable Integer jersey) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.firstName = Utils.checkNotNull(firstName, "firstName == null");
      this.lastName = Utils.checkNotNull(lastName, "lastName == null");
      // These two may be null and are stored as given.
      this.displayName = displayName;
      this.jersey = jersey;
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
    public String firstName() {
      return this.firstName;
    }

    @Nonnull
    public String lastName() {
      return this.lastName;
    }

    @Nullable
    public String displayName() {
      return this.displayName;
    }

    @Nullable
    public Integer jersey() {
      return this.jersey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], firstName);
          writer.writeString($responseFields[3], lastName);
          writer.writeString($responseFields[4], displayName);
          // jersey is passed as an Integer, so a null value goes to the writer as null.
          writer.writeInt($responseFields[5], jersey);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Member{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "displayName=" + displayName + ", "
          + "jersey=" + jersey
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Member) {
        Member that = (Member) o;
        // Compares all six fields, with null-safe checks for the two optional ones.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.firstName.equals(that.firstName)
         && this.lastName.equals(that.lastName)
         && ((this.displayName == null) ? (that.displayName == null) : this.displayName.equals(that.displayName))
         && ((this.jersey == null) ? (that.jersey == null) : this.jersey.equals(that.jersey));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashes the six fields in the same order that equals compares them, with 0 for a null
      // displayName or jersey.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= firstName.hashCode();
        h *= 1000003;
        h ^= lastName.hashCode();
        h *= 1000003;
        h ^= (displayName == null) ? 0 : displayName.hashCode();
        h *= 1000003;
        h ^= (jersey == null) ? 0 : jersey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Member> {
      @Override
      public Member map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String firstName = reader.readString($responseFields[2]);
        final String lastName = reader.readString($responseFields[3]);
        final String displayName = reader.readString($responseFields[4]);
        // readInt yields an Integer, and a null value stays null rather than becoming 0.
        final Integer jersey = reader.readInt($responseFields[5]);
        return new Member(__typename, id, firstName, lastName, displayName, jersey);
      }
    }
  }
}
