#!/usr/bin/env python3
"""Recomputes excluded-sources.txt: the files of src/main/java and stubs/ that do not compile yet.

Run from the project root after `mvn clean generate-sources` (which unpacks the AARs and writes the R classes;
clean, so that no class compiled before stands in for a source that no longer compiles):
    python3 buildtools/update-exclusions.py
It compiles all Kotlin files (kotlinc, with the Java sources for reference) and then all Java files
(javac) against the Maven class path and the generated R classes; every file with an error goes
on the list with its first error, and the two steps repeat until nothing more fails.
"""
import os, re, shutil, subprocess, sys, tempfile, time

ROOT = os.getcwd()
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs')
TARGET = os.path.join(ROOT, 'target')
LIST = os.path.join(ROOT, 'excluded-sources.txt')
HEADER = ('# Files of src/main/java and stubs/ that are not compiled yet: one path a line, then the first error that keeps it out.\n'
          '# buildtools/PrepareBuild.java copies every other file into target/app-src, which Maven compiles.\n')


def classpaths():
    cp = os.path.join(TARGET, 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp], check=True)
    kdir = os.path.join(TARGET, 'kotlinc')
    os.makedirs(kdir, exist_ok=True)
    kver = re.search(r'<kotlin.version>([^<]+)<', open(os.path.join(ROOT, 'pom.xml')).read()).group(1)
    with open(os.path.join(kdir, 'pom.xml'), 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
                '<artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>'
                '<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId>'
                '<version>%s</version></dependency></dependencies></project>' % kver)
    kcp = os.path.join(kdir, 'cp.txt')
    subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(kdir, 'pom.xml'), 'dependency:build-classpath',
                    '-Dmdep.outputFile=' + kcp], check=True)
    return open(cp).read().strip() + ':' + os.path.join(TARGET, 'classes'), open(kcp).read().strip()


def main():
    appcp, kcp = classpaths()
    roots = [os.path.join(TARGET, 'generated-sources/r')]
    allf = sorted(os.path.relpath(os.path.join(d, f), ROOT) for top in (SRC, STUBS) for d, _, fs in os.walk(top) for f in fs)
    excl = {}
    work = tempfile.mkdtemp()
    while True:
        src = os.path.join(work, 'src')
        shutil.rmtree(src, ignore_errors=True)
        for f in allf:
            if f not in excl:
                dst = os.path.join(src, os.path.relpath(f, 'stubs' if f.startswith('stubs/') else 'src/main/java'))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(os.path.join(ROOT, f), dst)
        bad = {}
        kout, jout = os.path.join(work, 'kout'), os.path.join(work, 'jout')
        for d in (kout, jout):
            shutil.rmtree(d, ignore_errors=True)
            os.makedirs(d)
        r = subprocess.run(['java', '-Xmx6g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-d', kout,
                            '-cp', appcp, '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', src] + roots,
                           capture_output=True, text=True)
        for m in re.finditer(r'^(?:e: file://)?(/[^\s:]+\.(?:kt|java)):\d+:\d+:? (?:error: )?(.*)$', r.stdout + r.stderr, re.M):
            bad.setdefault(os.path.relpath(os.path.realpath(m.group(1)), ROOT), m.group(2)[:150])
        if not bad:
            javas = [os.path.join(d, f) for r0 in [src] + roots for d, _, fs in os.walk(r0) for f in fs if f.endswith('.java')]
            args = os.path.join(work, 'args')
            open(args, 'w').write('\n'.join(javas))
            r = subprocess.run(['javac', '-J-Xmx6g', '-d', jout, '-cp', appcp + ':' + kout, '-proc:none', '-nowarn',
                                '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '@' + args],
                               capture_output=True, text=True)
            for m in re.finditer(r'^(/[^\s:]+\.java):\d+: error: (.*)\n(?:.*\n.*\n\s*(symbol:.*)\n)?', r.stdout + r.stderr, re.M):
                msg = m.group(2) + (': ' + m.group(3).replace('symbol:', '').strip() if m.group(3) else '')
                bad.setdefault(os.path.relpath(os.path.realpath(m.group(1)), ROOT), msg[:150])
        outside = [f for f in bad if not f.startswith(('src/main/java/', 'stubs/'))]
        if outside:
            sys.exit('errors outside src/main/java: ' + ', '.join(outside))
        print('%d files fail' % len(bad), flush=True)
        if not bad:
            break
        excl.update(bad)
    with open(LIST, 'w') as o:
        o.write(HEADER)
        for f in sorted(excl):
            o.write('%s  %s\n' % (f, excl[f]))
    print('compiled %d, excluded %d' % (len(allf) - len(excl), len(excl)))


if __name__ == '__main__':
    main()
