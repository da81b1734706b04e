#!/usr/bin/env bash
# The start: builds if needed, then runs the app under Robolectric as a phone would, reading
# commands from standard input (see stubs/host/.../stubs/PhoneDriver.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false ${APP_LOG:+-Drobolectric.logging=stdout} \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.prilera.airborne_athletics_play_bold_android.stubs.PhoneDriver
