#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from ui/R.java and the resources present.

Every id of R.java is defined in ids.xml and pinned; every other resource is pinned to its
R.java number only where src/main/res defines it, since aapt refuses a public entry that is
not defined. Run from the project root; the build runs it before aapt.
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, "src/main/java/com/iss/net6543/ui/R.java")
RES = os.path.join(ROOT, "src/main/res")
VALUES = os.path.join(RES, "values")
OWN = ("public.xml", "ids.xml")

def r_numbers():
    numbers, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+) = (0x[0-9a-f]{8});", line)
        if m and kind != "styleable":
            numbers.setdefault(kind, {})[m.group(1)] = m.group(2)
    return numbers

def defined():
    found = set()
    for folder in os.listdir(RES):
        kind = folder.split("-")[0]
        for name in os.listdir(os.path.join(RES, folder)):
            if kind != "values":
                found.add((kind, name.split(".")[0]))
            elif name not in OWN:
                text = open(os.path.join(RES, folder, name), encoding="utf-8").read()
                for tag, attr_type, rname in re.findall(
                        r'<(string-array|integer-array|array|string|color|dimen|style|drawable|attr|declare-styleable|item)\b([^>]*?)\bname="([^"]+)"', text):
                    if tag == "declare-styleable":
                        continue
                    if tag.endswith("array"):
                        found.add(("array", rname))
                    elif tag == "item":
                        m = re.search(r'type="(\w+)"', attr_type)
                        if m:
                            found.add((m.group(1), rname))
                    else:
                        found.add((tag, rname))
                for rname in re.findall(r'<attr\s+name="(\w+)"\s+format=', text):
                    found.add(("attr", rname))
    return found

def main():
    numbers, present = r_numbers(), defined()
    ids = sorted(numbers.get("id", {}).items(), key=lambda kv: kv[1])
    with open(os.path.join(VALUES, "ids.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/public_xml.py from ui/R.java. -->\n<resources>\n')
        for name, _ in ids:
            out.write(f'    <item type="id" name="{name}"/>\n')
        out.write("</resources>\n")
    with open(os.path.join(VALUES, "public.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/public_xml.py from ui/R.java. -->\n<resources>\n')
        for kind in sorted(numbers):
            for name, number in sorted(numbers[kind].items(), key=lambda kv: kv[1]):
                if kind == "id" or (kind, name) in present:
                    out.write(f'    <public type="{kind}" name="{name}" id="{number}"/>\n')
        out.write("</resources>\n")

if __name__ == "__main__":
    sys.exit(main())
