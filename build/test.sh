#!/usr/bin/env bash
# The one command: installs what the build needs (Debian's aapt and framework-res, then the
# Android libraries module), builds the app and runs its tests. Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
exec flock "${SELFCARE_LOCK:-/tmp/selfcare-build.lock}" bash -c \
  'mvn -B -q -f build/android-libs/pom.xml install && mvn -B test "$@"' -- "$@"
