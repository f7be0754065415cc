import sys,re,collections,os
t,mode=sys.argv[1],sys.argv[2]
E='/work/held/errs3/'
own={}
for l in open('/work/held/s3/OWN.tsv'):
    p=l.rstrip('\n').split('\t'); own[p[0]]=p[1]
import glob
logown={}
for lf in sorted(glob.glob('/work/held/s3/log/H*.md')):
    g=os.path.basename(lf)[:-3]
    for ln in open(lf,errors='replace'):
        for m in re.finditer(r'([\w/.$]+\.(?:kt|java))',ln): logown.setdefault(os.path.basename(m.group(1)),g)
def owner(f): return own.get(f) or logown.get(os.path.basename(f),'other')
out=collections.defaultdict(list)
for l in open(E+'kotlin.txt'):
    f=l.split(':')[0]; out[owner(f)].append('K '+l.rstrip())
aside=[l.strip() for l in open(E+'kotlin-set-aside.txt')] if os.path.exists(E+'kotlin-set-aside.txt') else []
if mode=='KJ' or os.path.exists(E+'java.txt'):
    lines=open(E+'java.txt').read().split('\n') if os.path.exists(E+'java.txt') else []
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
for g in ['H%d'%i for i in range(1,9)]+['other']:
    with open(E+g+'.txt','w') as o:
        o.write(f"# compile started {t} ({'kotlin only so far; java lines from the previous round' if mode=='K' else 'kotlin + java'}); errors in your files: {len(out[g])}; all groups: {dict(sorted(tot.items()))}\n")
        o.write("# K = kotlinc on the whole tree. J = javac, run after the Kotlin files with errors were set aside (list: /work/held/errs3/kotlin-set-aside.txt): a J 'cannot find symbol' naming a class or member of a set-aside .kt file is noise until that file compiles.\n")
        for l in sorted(out[g]): o.write(l+'\n')
if mode=='KJ':
    with open(E+'history.txt','a') as o: o.write(f"{t} {dict(sorted(tot.items()))}\n")
