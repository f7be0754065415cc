import os,re,sys
sys.setrecursionlimit(100000)
exec(open('closure.py').read().split('start=sys.argv')[0])
root='/work/main/src'
files=[fp for n,l in idx.items() for st,p,fp in l if st=='pending']
G={}
for f in files:
    G[f]=set(fp for n,(st,p,fp) in refs(f) if st=='pending' and fp!=f)
# tarjan iterative
index={};low={};on=set();S=[];sccs=[];i=0
for v in G:
    if v in index: continue
    stack=[(v,iter(G[v]))]; index[v]=low[v]=i;i+=1;S.append(v);on.add(v)
    while stack:
        u,it=stack[-1]
        for w in it:
            if w not in G: continue
            if w not in index:
                index[w]=low[w]=i;i+=1;S.append(w);on.add(w);stack.append((w,iter(G[w])));break
            elif w in on: low[u]=min(low[u],index[w])
        else:
            stack.pop()
            if stack: low[stack[-1][0]]=min(low[stack[-1][0]],low[u])
            if low[u]==index[u]:
                c=[]
                while True:
                    w=S.pop();on.discard(w);c.append(w)
                    if w==u:break
                sccs.append(c)
import json
json.dump({'G':{k:sorted(v) for k,v in G.items()},'sccs':sccs},open('graph.json','w'))
t=sys.argv[1]
for c in sccs:
    if any(x.endswith(t) for x in c):
        print(len(c))
        for x in sorted(c): print(x.replace(root+'/pending/java/',''))
