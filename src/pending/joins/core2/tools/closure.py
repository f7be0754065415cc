import os,re,sys
root='/work/main/src'
idx={}  # simple name -> list of (state, path)
for state in ('main','pending'):
    base=f'{root}/{state}/java'
    for d,_,fs in os.walk(base):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                name=f.rsplit('.',1)[0]
                if name.endswith('.2'): continue
                pkg=os.path.relpath(d,base).replace('/','.')
                idx.setdefault(name,[]).append((state,pkg,os.path.join(d,f)))
def refs(path):
    src=open(path,errors='replace').read()
    src=re.sub(r'//.*','',src); src=re.sub(r'/\*.*?\*/','',src,flags=re.S)
    src=re.sub(r'"(\\.|[^"\\])*"','""',src)
    pkg=re.search(r'^package\s+([\w.]+)',src,re.M); pkg=pkg.group(1) if pkg else ''
    imps=re.findall(r'^import\s+([\w.]+)',src,re.M)
    names=set(re.findall(r'\b([A-Z]\w*)\b',src))
    out=[]
    for n in names:
        cands=idx.get(n,[])
        imp=[i for i in imps if i.endswith('.'+n)]
        chosen=None
        for st,p,fp in cands:
            if imp and any(i==p+'.'+n for i in imp): chosen=(st,p,fp)
            elif not imp and p==pkg: chosen=(st,p,fp)
        if chosen: out.append((n,chosen))
    return out
start=sys.argv[1:]
seen={}
todo=[os.path.abspath(s) for s in start]
while todo:
    f=todo.pop()
    if f in seen: continue
    seen[f]=1
    if '/main/java/' in f: continue
    for n,(st,p,fp) in refs(f):
        if st=='pending' and fp not in seen: todo.append(fp)
pend=[f for f in seen if '/pending/' in f]
print(len(pend))
for f in sorted(pend): print(f.replace(root+'/pending/java/',''))
