#!/usr/bin/env python3
"""Gives the array resources their type number from R.java (0x7f01) in an aapt package.

Debian's aapt insists on attr as the first resource type, while R.java numbers array 0x7f01 and
attr 0x7f02. public.xml therefore pins the arrays to 0x7f02, and this step swaps types 1 and 2
in resources.arsc and in every reference that the compiled XML files and values hold.

Usage: swap_array_type.py target/resources.ap_
"""
import struct
import sys
import zipfile

SWAP = {1: 2, 2: 1}
REFERENCE_TYPES = (0x01, 0x02, 0x07)  # reference, attribute, dynamic reference


def ref(data, at):
    """Swaps the type of the package resource id stored at offset at."""
    (value,) = struct.unpack_from("<I", data, at)
    if value >> 24 == 0x7F and (value >> 16) & 0xFF in SWAP:
        struct.pack_into("<I", data, at, (value & 0xFF00FFFF) | SWAP[(value >> 16) & 0xFF] << 16)


def res_value(data, at):
    """A Res_value at offset at: size, res0, dataType, data."""
    if data[at + 3] in REFERENCE_TYPES:
        ref(data, at + 4)


def chunks(data, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", data, start)
        yield start, kind, header, size
        start += size


def patch_table(data):
    for pkg, kind, header, size in chunks(data, 12, len(data)):
        if kind != 0x0200:
            continue
        type_strings = struct.unpack_from("<I", data, pkg + 268)[0] + pkg
        strings_header = struct.unpack_from("<H", data, type_strings + 2)[0]
        offsets = type_strings + strings_header
        first, second = struct.unpack_from("<II", data, offsets)
        struct.pack_into("<II", data, offsets, second, first)
        for at, kind, header, size in chunks(data, pkg + header, pkg + size):
            if kind in (0x0201, 0x0202):
                data[at + 8] = SWAP.get(data[at + 8], data[at + 8])
            if kind != 0x0201:
                continue
            entry_count, entries_start = struct.unpack_from("<II", data, at + 12)
            for i in range(entry_count):
                (offset,) = struct.unpack_from("<I", data, at + header + 4 * i)
                if offset == 0xFFFFFFFF:
                    continue
                entry = at + entries_start + offset
                entry_size, flags = struct.unpack_from("<HH", data, entry)
                if flags & 0x0001:
                    ref(data, entry + 8)
                    (maps,) = struct.unpack_from("<I", data, entry + 12)
                    for m in range(maps):
                        ref(data, entry + entry_size + 12 * m)
                        res_value(data, entry + entry_size + 12 * m + 4)
                else:
                    res_value(data, entry + entry_size)


def patch_xml(data):
    for at, kind, header, size in chunks(data, 8, len(data)):
        if kind == 0x0180:
            for i in range(at + header, at + size, 4):
                ref(data, i)
        elif kind == 0x0102:
            start, attr_size, attr_count = struct.unpack_from("<HHH", data, at + 24)
            for a in range(attr_count):
                res_value(data, at + 16 + start + a * attr_size + 12)


def main(path):
    with zipfile.ZipFile(path) as zin:
        entries = [(info, bytearray(zin.read(info))) for info in zin.infolist()]
    for info, data in entries:
        if info.filename == "resources.arsc":
            patch_table(data)
        elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
            patch_xml(data)
    with zipfile.ZipFile(path, "w") as zout:
        for info, data in entries:
            zout.writestr(info, bytes(data))


if __name__ == "__main__":
    main(sys.argv[1])
