#!/usr/bin/env python3
"""Groups a Maven log's Kotlin and javac errors by source file: a count a file, most first, then
every message (target/whole-tree-errors.txt). Usage: errors_by_file.py LOG [--full]"""
import collections, os, re, sys

KOTLIN = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?(/\S+?\.(?:kt|java)):(\d+):(\d+) (.*)$")
JAVAC = re.compile(r"^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$")
# a Kotlin backend failure names only the file it was compiling
BACKEND = re.compile(r"^\[ERROR\] File being compiled: (/\S+?\.kt)$")

def source(path):
    rel = os.path.relpath(path, os.getcwd())
    if rel.startswith("target/active-src/"):
        rel = "src/main/java/" + rel[len("target/active-src/"):]
    return rel

def parse(log):
    """{source file: [distinct 'line:col message']} of a Maven log (run from the project root)."""
    errors = collections.defaultdict(list)
    for line in open(log, errors="replace"):
        m = KOTLIN.match(line.rstrip()) or JAVAC.match(line.rstrip())
        b = BACKEND.match(line.rstrip())
        if b and "0:0 backend failure" not in errors[source(b.group(1))]:
            errors[source(b.group(1))].append("0:0 backend failure")
        if m:
            msg = f"{m.group(2)}:{m.group(3)} {m.group(4)}"
            if msg not in errors[source(m.group(1))]:
                errors[source(m.group(1))].append(msg)
    return errors

if __name__ == "__main__":
    errors = parse(sys.argv[1])
    ranked = sorted(errors.items(), key=lambda kv: (-len(kv[1]), kv[0]))
    with open("target/whole-tree-errors.txt", "w") as out:
        for f, msgs in ranked:
            out.write(f"{f} ({len(msgs)})\n" + "".join(f"  {m}\n" for m in msgs))
    for f, msgs in ranked:
        print(f"{len(msgs):6d}  {f}")
        if "--full" in sys.argv:
            print("".join(f"        {m}\n" for m in msgs), end="")
    print(f"{sum(map(len, errors.values()))} errors in {len(errors)} files")
