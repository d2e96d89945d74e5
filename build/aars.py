#!/usr/bin/env python3
"""Puts every AAR's classes on the class path and writes its R class from its R.txt, as the Android build does.

Library code reads its own R fields at run time (view tag keys above all). Debian's aapt cannot compile the
libraries' resources, so the ids are made up here: one id per (type, name) across all libraries, in the
application's 0x7f package but in type slots above the app's own, so they never meet an app resource.
Usage: aars.py AAR_DIR CLASSES_DIR R_SOURCE_DIR
"""
import io, os, re, sys, zipfile

aar_dir, classes_dir, out_dir = sys.argv[1:4]
ids, types = {}, {}


def global_id(rtype, name):
    key = (rtype, name)
    if key not in ids:
        t = types.setdefault(rtype, [0x40 + len(types), 0])
        t[1] += 1
        ids[key] = 0x7f000000 | (t[0] << 16) | t[1]
    return ids[key]


packages = {}
for lib in sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')):
    with zipfile.ZipFile(os.path.join(aar_dir, lib)) as aar:
        names = aar.namelist()
        if 'classes.jar' in names:
            with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as jar:
                jar.extractall(classes_dir)
        rtxt = aar.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
        m = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8'))
    if not m:
        continue
    local_attr = {}
    rows = [l.split(None, 3) for l in rtxt.splitlines() if l.strip()]
    for kind, rtype, name, value in rows:
        if rtype == 'attr':
            local_attr[value.strip()] = name
    fields = packages.setdefault(m.group(1), {})
    for kind, rtype, name, value in rows:
        if kind == 'int[]':
            vals = [v.strip() for v in value.strip().strip('{}').split(',') if v.strip()]
            vals = [str(global_id('attr', local_attr[v])) if v in local_attr else v for v in vals]
            fields.setdefault(rtype, {})[name] = ('int[]', 'new int[] {' + ', '.join(vals) + '}')
        elif rtype == 'styleable':
            fields.setdefault(rtype, {})[name] = ('int', value.strip())
        else:
            fields.setdefault(rtype, {})[name] = ('int', hex(global_id(rtype, name)))

for pkg, fields in packages.items():
    folder = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for rtype in sorted(fields):
            f.write('    public static final class %s {\n' % rtype)
            for name, (kind, value) in sorted(fields[rtype].items()):
                f.write('        public static %s %s = %s;\n' % (kind, name, value))
            f.write('    }\n')
        f.write('}\n')
