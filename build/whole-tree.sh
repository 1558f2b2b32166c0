#!/usr/bin/env bash
# Compiles all of src/main/java and stubs/ (build/pending.txt ignored) and prints the errors
# grouped by file with a count; the full list stays in target/whole-tree-errors.txt.
# Kotlin's errors come first: javac's show only once the Kotlin compiles.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
flock "${SELFCARE_LOCK:-/tmp/selfcare-build.lock}" mvn -B -Dwhole.tree=true -Dmaven.test.skip=true compile \
  > target/whole-tree.log 2>&1
python3 build/errors_by_file.py target/whole-tree.log "$@"
