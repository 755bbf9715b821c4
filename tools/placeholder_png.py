#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid rectangle of one colour.

Usage: placeholder_png.py OUT.png RRGGBB [WIDTH HEIGHT]
"""
import struct, sys, zlib

def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

def main(out, colour, width=48, height=48):
    width, height = int(width), int(height)
    pixel = bytes.fromhex(colour)
    rows = b"".join(b"\0" + pixel * width for _ in range(height))
    with open(out, "wb") as fh:
        fh.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                 + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    main(*sys.argv[1:])
