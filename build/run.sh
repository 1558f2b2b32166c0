#!/usr/bin/env bash
# The app's start: builds what the run needs, starts the server stand-in (stubs/server/, its log in
# target/server-PORT.log and echoed here, one-time codes included) and runs the app under Robolectric
# from its launcher (src/test/java/host/AppHost.kt), reading a person's commands from standard input.
#   bash build/run.sh [PORT]     PORT of the server stand-in, default $SELFCARE_SERVER_PORT or 8443
# The app's data is kept in target/run-data between runs (SELFCARE_RUN_DATA=DIR keeps it elsewhere,
# SELFCARE_RUN_FRESH=1 starts afresh);
# SELFCARE_RUN_START=CLASS starts that activity instead of the launcher.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-${SELFCARE_SERVER_PORT:-8443}}
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
if [ ! -f target/test-classes/host/AppHost.class ] || [ ! -s target/classpath.txt ] ||
   [ -n "$(find src stubs pom.xml build/android-libs/pom.xml build/pending.txt -newer target/test-classes/host/AppHost.class | head -1)" ]; then
  flock "${SELFCARE_LOCK:-/tmp/selfcare-build.lock}" bash -c '
    jar=~/.m2/repository/com/alsabex/selfcare/android-libs/1.0/android-libs-1.0.jar
    [ -f $jar ] && [ -d build/android-libs/target/aar ] && [ ! build/android-libs/pom.xml -nt $jar ] || mvn -B -q -f build/android-libs/pom.xml install
    mvn -B -q test-compile && mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt' </dev/null
fi
data=${SELFCARE_RUN_DATA:-target/run-data}
[ "${SELFCARE_RUN_FRESH:-0}" = 1 ] && rm -rf "$data" "target/server-sessions-$port.json"
bash build/server.sh "$port" </dev/null >"target/server-$port.log" 2>&1 &
server=$!
tail -n +1 -F "target/server-$port.log" 2>/dev/null &
echo_log=$!
trap 'kill $server $echo_log 2>/dev/null' EXIT
for _ in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.5; done
# Android's verifier lets a class load that names an optional SDK the app leaves out (Branch's store
# referrers); the JVM's would refuse it, so its check of loaded classes is off, as in the tests.
# Android has no Java modules: Gson reads the fields of java.lang, java.util and java.time classes.
# Names are looked up in build/hosts only (loopback): an outside host fails at once, as with no route to
# it (the machine's resolver takes seconds a name when busy). Branch is pointed at the server's stand-in.
# ActivityInfo's parcel creator stays interpreted: JDK 17.0.15's C2 crashes compiling it (as in the tests).
java -Xmx4g -XX:CompileCommand=quiet '-XX:CompileCommand=exclude,android.content.pm.ActivityInfo$1::createFromParcel' -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.time=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=build/hosts -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore=target/selfcare-server-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Dselfcare.server.url="https://127.0.0.1:$port/" -Dselfcare.run.data="$data" ${SELFCARE_RUN_START:+-Dselfcare.run.start=$SELFCARE_RUN_START} \
  org.junit.runner.JUnitCore host.AppHost
