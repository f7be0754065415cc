import sys,re,collections
t,kstat=sys.argv[1],sys.argv[2]
E='/work/held/errs/'
own={}
for l in open('/work/held/core/OWN-files.tsv'):
    p=l.rstrip('\n').split('\t'); own[p[0]]=p[1]
import glob,os
logown={}
for lf in sorted(glob.glob('/work/held/core/log/G*.md')):
    g=os.path.basename(lf)[:-3]
    for ln in open(lf,errors='replace'):
        for m in re.finditer(r'([\w/.]+\.(?:kt|java))',ln): logown.setdefault(os.path.basename(m.group(1)),g)
def owner(f):
    return own.get(f) or logown.get(os.path.basename(f),'other')
out=collections.defaultdict(list)
for l in open(E+'kotlin.txt'):
    f=l.split(':')[0]; out[owner(f)].append('K '+l.rstrip())
jt=open(E+'java.txt').read()
import shutil
if 'error: error reading' in jt or 'file not found' in jt[:500]:
    jt=open(E+'java.prev.txt').read() if os.path.exists(E+'java.prev.txt') else jt
else:
    open(E+'java.prev.txt','w').write(jt)
lines=jt.split('\n')
i=0
while i<len(lines):
    l=lines[i]
    m=re.match(r'^([^ :]+\.java):\d+: error:',l)
    if m:
        blk=[l]; i+=1
        while i<len(lines) and not re.match(r'^([^ :]+\.java):\d+: (error|warning):',lines[i]) and not re.match(r'^\d+ errors?$',lines[i]):
            if lines[i].strip().startswith(('symbol','location')): blk.append('      '+lines[i].strip())
            i+=1
        out[owner(m.group(1))].append('J '+' | '.join(blk))
    else: i+=1
tot=collections.Counter({g:len(v) for g,v in out.items()})
for g in ['G%d'%i for i in range(1,9)]+['other']:
    with open(E+g+'.txt','w') as o:
        o.write(f"# compile started {t}; kotlin: {kstat}; errors in your files: {len(out[g])}; all groups: {dict(sorted(tot.items()))}\n")
        o.write("# K = kotlinc, J = javac (javac sees only main's compiled Kotlin: a new .kt class here shows as 'cannot find symbol' until Kotlin passes)\n")
        for l in sorted(out[g]): o.write(l+'\n')
with open(E+'history.txt','a') as o: o.write(f"{t} {dict(sorted(tot.items()))}\n")
