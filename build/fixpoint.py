#!/usr/bin/env python3
"""Find the largest set of src/main files that compile: run kotlinc then javac, drop the files with
errors, repeat. Usage: fixpoint.py REPO [--keep-excluded]  -> prints exclusion patterns.
Needs REPO/target from one `mvn -o -q generate-sources` (AAR classes, R.java) (it makes target/cp.txt when missing)."""
import os, re, subprocess, sys
repo = os.path.abspath(sys.argv[1])
src = os.path.join(repo, 'src/main/java')
M = os.path.expanduser('~/.m2/repository/org/jetbrains')
kcp = ':'.join([M+'/kotlin/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar', M+'/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
    M+'/kotlin/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar', M+'/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    M+'/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar'])
if not os.path.exists(os.path.join(repo, 'target/cp.txt')):
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], cwd=repo, capture_output=True)
cp = ':'.join(j for j in open(os.path.join(repo, 'target/cp.txt')).read().strip().split(':')
    if 'android-all' in j or not re.search(r'/org/robolectric/|/junit/|testparameterinjector|/org/hamcrest/|/com/google/truth/|/org/ow2/asm/|/org/bouncycastle/|/com/almworks/|/org/conscrypt/', j)) + ':' + os.path.join(repo, 'target/classes')
gen = [os.path.join(repo, 'target/generated-sources/aapt'), os.path.join(repo, 'target/generated-sources/buildconfig'), os.path.join(repo, 'stubs')]
genfiles = []
for g in gen:
    for d, _, fs in os.walk(g):
        genfiles += [os.path.join(d, f) for f in fs if f.endswith('.java') or f.endswith('.kt')]
files = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            files.add(os.path.join(d, f))
pre_excl = set(l.strip() for l in open(sys.argv[2])) if len(sys.argv) > 2 else set()
files = {f for f in files if os.path.relpath(f, src) not in pre_excl}
bad = set()
first_k = first_j = True
errlog = os.path.join(repo, 'target/fixpoint-errors')
os.chdir(repo)
tmp = os.path.join(repo, 'target/fixpoint-tmp'); os.makedirs(tmp, exist_ok=True)
def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.stdout + p.stderr
while True:
    live = sorted(files - bad)
    kts = [f for f in live if f.endswith('.kt')]
    open(os.path.join(tmp, 'srcs.txt'), 'w').write('\n'.join(live + genfiles))
    import shutil; shutil.rmtree(os.path.join(tmp, 'kout'), ignore_errors=True); shutil.rmtree(os.path.join(tmp, 'jout'), ignore_errors=True)
    if kts:
        out = run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect', '-jvm-target', '17',
                   '-Xnullability-annotations=@android.annotation:warn', '-cp', cp + ':' + M + '/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
                   '-d', os.path.join(tmp, 'kout')] + live + genfiles)
        errs = {os.path.abspath(e) for e in re.findall(r'^([^:\n]+\.kt):\d+:\d+: error', out, re.M)}
        if first_k: open(errlog + '.kt', 'w').write(out); first_k = False
        if not errs and ': error:' in out:
            print(out[-3000:], file=sys.stderr)
        if errs:
            print('kotlin bad:', len(errs), file=sys.stderr); bad |= errs; continue
    javas = [f for f in live if f.endswith('.java')] + [f for f in genfiles if f.endswith('.java')]
    open(os.path.join(tmp, 'java.txt'), 'w').write('\n'.join(javas))
    out = run(['javac', '-J-Xmx3g', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-encoding', 'UTF-8', '-d', os.path.join(tmp, 'jout'),
               '-cp', cp + ':' + os.path.join(tmp, 'kout') + ':' + M + '/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar', '@' + os.path.join(tmp, 'java.txt')])
    errs = {os.path.abspath(e) for e in re.findall(r'^([^:\n]+\.java):\d+: error', out, re.M)}
    if first_j: open(errlog + '.java', 'w').write(out); first_j = False
    genbad = {e for e in errs if not e.startswith(src)}
    if genbad:
        print('errors outside src:', sorted(genbad)[:20], file=sys.stderr); print(out[:5000], file=sys.stderr)
    errs -= genbad
    if not errs:
        if 'error' in out: print(out[-3000:], file=sys.stderr)
        break
    print('java bad:', len(errs), file=sys.stderr); bad |= errs
for f in sorted(bad | {os.path.join(src, p) for p in pre_excl}):
    print(os.path.relpath(f, src))
