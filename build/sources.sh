#!/usr/bin/env bash
# Lays target/active-src/: a link to every file of src/main/java that build/pending.txt and
# build/waiting.txt do not list (with "true" as $1, to every file: the whole-tree compile).
set -euo pipefail
cd "$(dirname "$0")/.."
whole=${1:-false}
out=target/active-src
# classes left from an earlier build would stand in for sources that are no longer in it
rm -rf "$out" target/classes
mkdir -p "$out"
python3 - "$whole" "$out" <<'PY'
import os, sys
whole, out = sys.argv[1] == "true", sys.argv[2]
pending = set()
for name in ("build/pending.txt", "build/waiting.txt"):
    if not whole and os.path.isfile(name):
        pending |= {l.strip() for l in open(name) if l.strip() and not l.startswith("#")}
root = "src/main/java"
for d, _, files in os.walk(root):
    for f in files:
        p = os.path.join(d, f)
        if p in pending or not f.endswith((".kt", ".java")):
            continue
        dest = os.path.join(out, os.path.relpath(p, root))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.abspath(p), dest)
PY
