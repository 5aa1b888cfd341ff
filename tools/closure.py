#!/usr/bin/env python3
"""Finds the closed set of files that compile and writes the rest into pom.xml's exclude list.

Starts from every source file (or, with --keep, from the current list), compiles with the excludes,
adds each file javac reports an error in, and repeats until the build is clean.
Usage: tools/closure.py [--keep]
"""
import os, re, subprocess, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
pom = "pom.xml"
begin, end = "<!-- excludes:begin", "<!-- excludes:end -->"


def read_excludes():
    text = open(pom).read()
    block = text[text.index(begin):text.index(end)]
    return set(re.findall(r"<exclude>([^<]+)</exclude>", block))


def write_excludes(excl):
    text = open(pom).read()
    i = text.index(begin)
    i = text.index("\n", i) + 1
    j = text.index(end)
    j = text.rindex("\n", 0, j) + 1
    lines = "".join(f"            <exclude>{e}</exclude>\n" for e in sorted(excl))
    open(pom, "w").write(text[:i] + lines + text[j:])


roots = ["src/main/java", "stubs"]
excl = read_excludes() if "--keep" in sys.argv else set()
rounds = 0
while True:
    write_excludes(excl)
    out = subprocess.run(["mvn", "-B", "-q", "compile", "-Djavac.maxerrs=100000"], capture_output=True, text=True).stdout
    bad = set()
    for m in re.finditer(r"^\[ERROR\] (/\S+?\.(?:java|kt))[:\[]", out, re.M):
        path = os.path.relpath(m.group(1), top)
        for r in roots:
            if path.startswith(r + "/"):
                bad.add(path[len(r) + 1:])
    rounds += 1
    new = bad - excl
    print(f"round {rounds}: {len(new)} more files fail", flush=True)
    if not new:
        if bad or "BUILD FAILURE" in out or "[ERROR]" in out:
            print(out[-3000:])
            sys.exit(1)
        break
    excl |= new
print(f"excluded {len(excl)} files")
