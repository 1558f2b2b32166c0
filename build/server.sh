#!/usr/bin/env bash
# Starts the stand-in self-care server (stubs/server/) on 127.0.0.1, from target/classes (build
# first: the server is compiled with the app) and the build's class path.
#   bash build/server.sh [PORT]        PORT defaults to $SELFCARE_SERVER_PORT or 8443
# The app always calls https://, so the server speaks HTTPS with a self-signed key made here once
# (target/selfcare-server.p12); its certificate is left in target/selfcare-server.pem (for
# curl --cacert) and in the trust store target/selfcare-server-trust.p12 (password changeit, for
# a JVM's -Djavax.net.ssl.trustStore). SELFCARE_SERVER_TLS=0 serves plain HTTP instead.
# SELFCARE_SERVER_DATA names another subscribers file; SELFCARE_SERVER_TOKEN_SECONDS the lifetime
# of a session token (default 900); SELFCARE_SERVER_SESSIONS the file that keeps open sessions between
# starts (default target/server-sessions-PORT.json).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-${SELFCARE_SERVER_PORT:-8443}}
if [ ! -f target/classes/server/SelfcareServerKt.class ]; then
    echo "target/classes has no server: build first (mvn -o -q compile)" >&2
    exit 1
fi
if [ ! -s target/classpath.txt ]; then
    mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
fi
tls=()
if [ "${SELFCARE_SERVER_TLS:-1}" != 0 ]; then
    keys=target/selfcare-server.p12
    if [ ! -f "$keys" ]; then
        keytool -genkeypair -alias selfcare -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
            -ext SAN=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore "$keys" \
            -storepass changeit -keypass changeit
        keytool -exportcert -rfc -alias selfcare -keystore "$keys" -storepass changeit -file target/selfcare-server.pem
        rm -f target/selfcare-server-trust.p12
        keytool -importcert -noprompt -alias selfcare -file target/selfcare-server.pem -storetype PKCS12 \
            -keystore target/selfcare-server-trust.p12 -storepass changeit
    fi
    tls=(-Dselfcare.server.keystore="$keys" -Dselfcare.server.keystore.password=changeit)
fi
exec java -cp "target/classes:$(cat target/classpath.txt)" "${tls[@]}" \
    -Dselfcare.server.data="${SELFCARE_SERVER_DATA:-stubs/server/subscribers.json}" \
    -Dselfcare.server.tokenSeconds="${SELFCARE_SERVER_TOKEN_SECONDS:-900}" \
    -Dselfcare.server.sessions="${SELFCARE_SERVER_SESSIONS:-target/server-sessions-$port.json}" \
    server.SelfcareServerKt "$port"
