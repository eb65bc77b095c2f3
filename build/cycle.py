"""Classes in one compile cycle with the given file (run from src/main/java):
cycle.py FILE ERRORS -> the cycle's size, and its files with errors of their own in ERRORS
(target/fixpoint-errors.java from build/fixpoint.py)."""
import os,re,sys
files={}
for d,_,fs in os.walk('.'):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            p=os.path.join(d,f)[2:]
            files[p]=open(p,errors='ignore').read()
fq={}
for p,t in files.items():
    m=re.search(r'^package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    cls=os.path.basename(p).rsplit('.',1)[0]
    fq[(pkg+'.'+cls) if pkg else cls]=p
bypkg={}
for k,p in fq.items():
    pkg,_,c=k.rpartition('.'); bypkg.setdefault(pkg,{})[c]=p
D={}
for p,t in files.items():
    m=re.search(r'^package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    out=set()
    for imp in re.findall(r'^import\s+(?:static\s+)?([\w.]+)',t,re.M):
        parts=imp.split('.')
        for i in range(len(parts),0,-1):
            k='.'.join(parts[:i])
            if k in fq: out.add(fq[k]); break
    for fqn in re.findall(r'\b((?:[a-z]\w*\.)+[A-Z]\w*)',t):
        if fqn in fq: out.add(fq[fqn])
    words=set(re.findall(r'\b([A-Z]\w+)\b',t))
    for c,q in bypkg.get(pkg,{}).items():
        if c in words: out.add(q)
    out.discard(p); D[p]=out
def reach(s,G):
    seen={s}; st=[s]
    while st:
        p=st.pop()
        for q in G.get(p,()):
            if q not in seen: seen.add(q); st.append(q)
    return seen
R={}
for p,qs in D.items():
    for q in qs: R.setdefault(q,set()).add(p)
s=sys.argv[1]
scc=reach(s,D)&reach(s,R)
own={}
for f in re.findall(r'^/\S*?/src/main/java/(\S+?\.(?:java|kt)):\d+(?::\d+)?: error', open(sys.argv[2]).read(), re.M):
    own[f]=own.get(f,0)+1
print(len(scc),'in the cycle')
for p in sorted(scc, key=lambda p:-own.get(p,0)):
    if p in own: print(own[p],p)
