#!/usr/bin/env python3
"""Finds the first-commit files that compile with what the build holds: starts from the files
that the last whole-tree compile (build/whole-tree.sh) found errors in, then compiles the rest
and sets aside each file that still fails, until the build compiles. Prints the files that may
leave build/pending.txt, and those that would have to enter it (a fault to mend, not to list).
New files that compile in the whole tree but need pending files wait in build/waiting.txt.
With --write, build/pending.txt and build/waiting.txt become those lists."""
import os, subprocess, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from errors_by_file import parse

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only",
                            subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"],
                                           capture_output=True, text=True).stdout.split()[-1],
                            "src/main/java"], capture_output=True, text=True).stdout.split())
old = {l.strip() for l in open("build/pending.txt") if l.strip() and not l.startswith("#")}
whole = set(parse("target/whole-tree.log"))
pending, waiting = whole & first, set()
saved = {n: open(n).read() if os.path.isfile(n) else "" for n in ("build/pending.txt", "build/waiting.txt")}
try:
    for round in range(1, 60):
        open("build/pending.txt", "w").write("".join(f"{p}\n" for p in sorted(pending)))
        open("build/waiting.txt", "w").write("".join(f"{p}\n" for p in sorted(waiting)))
        with open("target/scan.log", "w") as log:
            rc = subprocess.run(["mvn", "-B", "-Dmaven.test.skip=true", "compile"], stdout=log,
                                stderr=subprocess.STDOUT).returncode
        failing = set(parse("target/scan.log"))
        print(f"round {round}: {len(pending)} pending, {len(waiting)} waiting, {len(failing)} more failing", flush=True)
        if rc == 0:
            break
        if failing & whole - first:
            sys.exit("new files with errors in the whole tree: " + " ".join(sorted(failing & whole - first)))
        if not failing or any(not f.startswith("src/main/java/") for f in failing):
            sys.exit("the build fails outside src/main/java: see target/scan.log")
        pending |= failing & first
        waiting |= failing - first
finally:
    if "--write" not in sys.argv:
        for name, text in saved.items():
            open(name, "w").write(text)
print("may leave:", *sorted(old - pending), sep="\n  ")
print("would enter:", *sorted(pending - old), sep="\n  ")
