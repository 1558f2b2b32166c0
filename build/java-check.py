#!/usr/bin/env python3
"""javac's errors in the Java files left out of the build, which the whole-tree compile hides while
any Kotlin file fails: compiles them against the last build's classes (run `mvn compile` first) and
writes to target/java-check.txt the errors that are not a reference to a Kotlin file still left out."""
import collections, os, re, subprocess
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
out = [l.strip() for n in ("build/pending.txt", "build/waiting.txt") if os.path.isfile(n)
       for l in open(n) if l.strip() and not l.startswith("#")]
names, packages = set(), set()
for f in out:
    if f.endswith(".kt"):
        text = open(f, errors="replace").read()
        m = re.search(r"^package\s+([\w.]+)", text, re.M)
        packages.add(m.group(1) if m else "")
        names |= set(re.findall(r"(?:class|interface|object|typealias)\s+(\w+)", text))
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/classpath.txt"], check=True)
cp = "target/classes:" + open("target/classpath.txt").read().strip()
log = subprocess.run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "100000", "-d", "target/java-check", "-cp", cp,
                      *[f for f in out if f.endswith(".java")], "target/generated-sources/r/com/alsabex/selfcare/au/R.java"],
                     capture_output=True, text=True).stderr
errors, waits = collections.defaultdict(list), 0
for block in re.split(r"\n(?=src/main/java/\S+:\d+: error:)", log):
    m = re.match(r"(src/main/java/\S+?):(\d+): error: (.*)", block)
    if not m:
        continue
    symbol = re.search(r"symbol:\s+\w+\s+(\w+)", block)
    package = re.match(r"package ([\w.]+) does not exist", m.group(3))
    if (symbol and symbol.group(1) in names) or (package and package.group(1) in packages):
        waits += 1
    else:
        errors[m.group(1)].append(f"{m.group(2)} {m.group(3)}" + (f" [{symbol.group(1)}]" if symbol else ""))
with open("target/java-check.txt", "w") as report:
    for f in sorted(errors, key=lambda f: -len(errors[f])):
        report.write(f"{f} ({len(errors[f])})\n" + "".join(f"  {e}\n" for e in errors[f]))
print(f"{sum(map(len, errors.values()))} errors in {len(errors)} Java files ({waits} more name Kotlin files left out)")
