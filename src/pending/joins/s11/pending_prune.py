#!/usr/bin/env python3
"""Drops from README's "Files still in src/pending" section every listed file no longer under src/pending/java,
and updates each heading's count. Run in the repo root; rewrites README.md in place."""
import os, re
text = open('README.md').read()
start = text.index('## Files still in src/pending, by reason')
head, body = text[:start], text[start:]
lines = body.split('\n')
out = []
def exists(folder, name):
    return os.path.exists(os.path.join('src/pending/java', folder, name))
for line in lines:
    m = re.match(r'^- `([^`]*)`: (.*)$', line)
    if m:
        folder, items = m.group(1), m.group(2)
        kept = [it for it in items.split(', ') if exists(folder, it.split(' = ')[0].strip())]
        if kept:
            out.append('- `%s`: %s' % (folder, ', '.join(kept)))
        continue
    out.append(line)
# recount headings
res, i = [], 0
sec_idx = None
counts = {}
for idx, line in enumerate(out):
    if line.startswith('### '):
        sec_idx = idx; counts[idx] = 0
    elif sec_idx is not None and line.startswith('- `'):
        counts[sec_idx] += len(line.split(': ', 1)[1].split(', '))
for idx, n in counts.items():
    out[idx] = re.sub(r'\((\d+)\)\s*$', '(%d)' % n, out[idx])
open('README.md', 'w').write(head + '\n'.join(out))
