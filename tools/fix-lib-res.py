#!/usr/bin/env python3
"""Rewrites copied library res/ folders into the syntax Debian's aapt (v1) reads.
   usage: fix-lib-res.py RES_DIR...
- <id name="x"/> (aapt2) becomes <item type="id" name="x"/>;
- <macro name="m">value</macro> (aapt2) is dropped and each @macro/m is replaced by its value;
- a format on a redeclared android: attribute inside a declare-styleable is dropped;
- a <dimen> holding a percentage becomes an <item type="dimen" format="fraction">;
- in layouts, a reference to an id declared further down (@id/x) declares it (@+id/x)."""
import os, re, sys

files = [os.path.join(d, f) for root in sys.argv[1:] for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for path in files:
    if os.sep + 'values' in path:
        with open(path, encoding='utf-8') as f:
            for name, value in MACRO.findall(f.read()):
                macros[name] = value.strip()

def expand(text):
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

for path in files:
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', new)
    new = MACRO.sub('', new)
    new = expand(new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if os.sep + 'layout' in path:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)
