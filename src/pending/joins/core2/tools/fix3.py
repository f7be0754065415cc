# Endgame for /work/wt/core2: evict files with errors (only those not in main's build) back to src/pending, until
# kotlinc and javac (with kotlinc's classes) pass. Fast: uses /work/held/bin/kc and javac directly.
import os,re,subprocess,shutil,sys,glob
W=sys.argv[1] if len(sys.argv)>1 else "/work/wt/core2"; os.chdir(W)
M='src/main/java/'; P='src/pending/java/'
inmain=set(x[len(M):] for x in subprocess.run(['git','ls-tree','-r','--name-only','main',M],capture_output=True,text=True).stdout.split())
evicted=[]; restored=set()
inpend=set(x[len(P):] for x in subprocess.run(['git','ls-tree','-r','--name-only','main',P],capture_output=True,text=True).stdout.split())
def back(rels):
    n=0
    for rel in rels:
        src=M+rel
        if rel in inmain:
            if rel in restored: print('  STUCK (in main, restored, still errors):',rel); continue
            subprocess.run(['git','checkout','main','--',src]); restored.add(rel); n+=1; continue
        if not os.path.exists(src): continue
        dst=P+rel; os.makedirs(os.path.dirname(dst),exist_ok=True)
        subprocess.run(['git','mv','-f',src,dst],capture_output=True)
        if os.path.exists(src): shutil.move(src,dst)
        if rel in inpend: subprocess.run(['git','checkout','main','--',dst])  # first-commit file: back unedited
        evicted.append(rel); n+=1
    return n
K='/root/.m2/repository/org/jetbrains'
for rnd in range(80):
    r=subprocess.run(['/work/held/bin/kc',W],capture_output=True,text=True)
    kerr=set(l.split(':')[0] for l in r.stdout.splitlines() if l.strip())
    if kerr:
        n=back(kerr); print(f'round {rnd} kotlin: {len(kerr)} files with errors, evicted {n}',flush=True)
        if n==0: sys.exit('stuck in kotlin')
        continue
    raw=re.search(r'raw=(\S+)/raw.txt',r.stderr).group(1)
    files=subprocess.run(['find',M,'stubs/lib','target/generated-sources/r','-name','*.java'],capture_output=True,text=True).stdout.split()
    open('/tmp/fix3.files','w').write('\n'.join(files))
    cp=f"/work/held/libcls:{raw}/out:/root/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:"+open('/work/held/cpjar.txt').read().strip()
    j=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-proc:none','-d','/tmp/fix3.out','-cp',cp,'@/tmp/fix3.files'],capture_output=True,text=True)
    jerr=set(m.group(1) for m in re.finditer(r'^'+M+r'(\S+?\.java):\d+: error',j.stdout+j.stderr,re.M))
    shutil.rmtree(raw,ignore_errors=True)
    if not jerr and j.returncode==0: print(f'round {rnd}: compiles; evicted {len(evicted)}'); break
    n=back(jerr); print(f'round {rnd} java: {len(jerr)} files with errors, evicted {n}',flush=True)
    if n==0: print((j.stdout+j.stderr)[-3000:]); sys.exit('stuck in java')
open('/work/held/evicted.txt','w').write('\n'.join(evicted)+'\n'); print('restored from main:',sorted(restored))
# a deleted A.2/A.3 whose A is not built stays in pending, unedited
gone=[p for p in inpend if ('.2.' in p or '.3.' in p) and not os.path.exists(P+p) and not os.path.exists(M+p)]
for p in gone:
    base=re.sub(r'\.[23]\.',  '.', p)
    if not os.path.exists(M+base) or base in restored:
        subprocess.run(['git','checkout','main','--',P+p]); print('kept waiting:',p)
