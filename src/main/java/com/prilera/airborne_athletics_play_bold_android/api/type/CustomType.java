/*
 * Pairs each GraphQL custom scalar name with the Java class that Apollo uses for its values; the
 * SessionMetadata marshaller writes its sessionDate through DATETIME.
 */
package com.prilera.airborne_athletics_play_bold_android.api.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom scalar types mapping
 */
public enum CustomType implements ScalarType {
  DATETIME {
    @Override public Class javaType() {
    return java.util.Date.class;
    }

    @Override public String typeName() {
      return "DateTime";
    }
  },
  PHONENUMBER {
    // Object is the declared class here and for EVENTJSON, so no narrower Java type is given for
    // these scalars.
    @Override public Class javaType() {
      return java.lang.Object.class;
    }

    @Override public String typeName() {
      return "PhoneNumber";
    }
  },
  EVENTJSON {
    @Override public Class javaType() {
      return java.lang.Object.class;
    }

    @Override public String typeName() {
      return "EventJSON";
    }
  },
  ID {
    // ID values are typed as String.
    @Override public Class javaType() {
      return String.class;
    }

    @Override public String typeName() {
      return "ID";
    }
  };
}
