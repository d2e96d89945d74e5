#!/usr/bin/env python3
"""Moves the app's anim resources to type id 1 (0x7f01....), where the code's literal anim ids point.

Debian's aapt insists that type 1 is attr ("First type is not attr!"), so res/values/public.xml pins anim at type 2
and this step swaps types 1 and 2 in the resource package's resources.arsc and in the generated R.java. The app
declares no attr of its own, so nothing refers to type 1 and the swap touches no reference.
Usage: anim_ids.py APK R_JAVA
"""
import re, struct, sys, zipfile

apk, r_java = sys.argv[1:3]
with zipfile.ZipFile(apk) as z:
    entries = [(i, z.read(i.filename)) for i in z.infolist()]
data = bytearray(dict((i.filename, d) for i, d in entries)['resources.arsc'])


def chunks(start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', data, start)
        yield start, ctype, hsize, size
        start += size


_, _, table_hsize, table_size = next(chunks(0, 8))
for pos, ctype, hsize, size in chunks(table_hsize, table_size):
    if ctype != 0x0200:  # RES_TABLE_PACKAGE_TYPE
        continue
    type_strings = struct.unpack_from('<I', data, pos + 8 + 4 + 256)[0]
    pool = pos + type_strings
    pool_hsize = struct.unpack_from('<H', data, pool + 2)[0]
    offsets = pool + pool_hsize  # the pool's index: string i names type i + 1
    first, second = struct.unpack_from('<II', data, offsets)
    struct.pack_into('<II', data, offsets, second, first)
    for cpos, ctype2, _, _ in chunks(pos + hsize, pos + size):
        if ctype2 in (0x0201, 0x0202):  # RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE
            tid = data[cpos + 8]
            if tid == 1 and struct.unpack_from('<I', data, cpos + 12)[0] and ctype2 == 0x0202:
                sys.exit('anim_ids.py: the app now declares attrs; type 1 is no longer free for anim')
            if tid in (1, 2):
                data[cpos + 8] = 3 - tid

with zipfile.ZipFile(apk, 'w') as z:
    for info, body in entries:
        z.writestr(info, bytes(data) if info.filename == 'resources.arsc' else body)

with open(r_java, encoding='utf-8') as f:
    text = f.read()
text = re.sub(r'=0x7f0([12])', lambda m: '=0x7f0' + '21'[int(m.group(1)) - 1], text)
with open(r_java, 'w', encoding='utf-8') as f:
    f.write(text)
