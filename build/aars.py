#!/usr/bin/env python3
"""Does for the AARs what the Android build does, with Debian's aapt:

1. puts every AAR's classes on the class path (CLASSES_DIR);
2. gathers the libraries' plain default values (strings, plurals, integers, booleans) into LIB_RES, since library
   code reads them at run time (Compose's accessibility texts, for one); Debian's aapt cannot compile the rest of a
   library's resources (newer syntax);
3. runs aapt on the app's resources plus LIB_RES: the app's R (in R_SOURCE_DIR), its R.txt and the resource package
   that Robolectric loads (APK);
4. writes each library's R class from its R.txt: a resource aapt compiled keeps aapt's id; any other gets a made-up
   id, one per (type, name), in the app's 0x7f package but in type slots above the app's own (view tag keys,
   styleables read with defaults).

Usage: aars.py AAR_DIR CLASSES_DIR LIB_RES R_SOURCE_DIR APK -- AAPT_ARGS...
"""
import io, os, re, subprocess, sys, zipfile

aar_dir, classes_dir, lib_res, out_dir, apk = sys.argv[1:6]
aapt_args = sys.argv[7:]
VALUE = re.compile(r'<(string|plurals|integer|bool)\s+name="([^"]+)"[^>]*?(?:/>|>.*?</\1>)', re.S)

libs, values = [], {}
for lib in sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')):
    with zipfile.ZipFile(os.path.join(aar_dir, lib)) as aar:
        names = aar.namelist()
        if 'classes.jar' in names:
            with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as jar:
                jar.extractall(classes_dir)
        m = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8'))
        if m and 'R.txt' in names:
            libs.append((m.group(1), aar.read('R.txt').decode('utf-8')))
        if 'res/values/values.xml' in names:
            for v in VALUE.finditer(aar.read('res/values/values.xml').decode('utf-8')):
                if '@' not in v.group(0) and '?' not in v.group(0):
                    values.setdefault((v.group(1), v.group(2)), re.sub(r'\s\w+:ignore="[^"]*"|</?\w+:g\b[^>]*>', '', v.group(0)))

os.makedirs(os.path.join(lib_res, 'values'), exist_ok=True)
with open(os.path.join(lib_res, 'values', 'values.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for text in values.values():
        f.write('    ' + text + '\n')
    f.write('</resources>\n')

symbols = os.path.dirname(apk)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-S', lib_res, '-J', out_dir, '-F', apk,
                '--output-text-symbols', symbols] + aapt_args, check=True)
app_ids = {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
    kind, rtype, name, value = line.split(None, 3)
    if kind == 'int':
        app_ids[(rtype, name)] = value.strip()

ids, types = {}, {}


def global_id(rtype, name):
    key = (rtype, name)
    if key in app_ids:
        return app_ids[key]
    if key not in ids:
        t = types.setdefault(rtype, [0x40 + len(types), 0])
        t[1] += 1
        ids[key] = hex(0x7f000000 | (t[0] << 16) | t[1])
    return ids[key]


packages = {}
for pkg, rtxt in libs:
    rows = [l.split(None, 3) for l in rtxt.splitlines() if l.strip()]
    local_attr = {value.strip(): name for kind, rtype, name, value in rows if rtype == 'attr'}
    fields = packages.setdefault(pkg, {})
    for kind, rtype, name, value in rows:
        if kind == 'int[]':
            vals = [v.strip() for v in value.strip().strip('{}').split(',') if v.strip()]
            vals = [global_id('attr', local_attr[v]) if v in local_attr else v for v in vals]
            fields.setdefault(rtype, {})[name] = ('int[]', 'new int[] {' + ', '.join(vals) + '}')
        elif rtype == 'styleable':
            fields.setdefault(rtype, {})[name] = ('int', value.strip())
        else:
            fields.setdefault(rtype, {})[name] = ('int', global_id(rtype, name))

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
