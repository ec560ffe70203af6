#!/usr/bin/env python3
# Prints the descriptorData string literal that protoc 2.6 embeds in the java class of a .proto
# (serialized FileDescriptorProto, 40 bytes a line, a new string every 400 bytes).
# Usage: python3 descriptor_literal.py sync_ops.proto  (needs protoc and descriptor.proto)
import os, re, subprocess, sys

here = os.path.dirname(os.path.abspath(__file__))
inc = next(d for d in ('/usr/include', '/usr/local/include') if os.path.exists(d + '/google/protobuf/descriptor.proto'))
dset = subprocess.run(['protoc', '-I' + here, '--descriptor_set_out=/dev/stdout', sys.argv[1]],
                      check=True, capture_output=True).stdout
text = subprocess.run(['protoc', '-I' + inc, '--decode=google.protobuf.FileDescriptorSet', 'google/protobuf/descriptor.proto'],
                      input=dset, check=True, capture_output=True).stdout.decode()
# protoc 3 adds json_name, which protoc 2.6 did not embed
text = re.sub(r'\n\s*json_name: "[^"]*"', '', text)
dset = subprocess.run(['protoc', '-I' + inc, '--encode=google.protobuf.FileDescriptorSet', 'google/protobuf/descriptor.proto'],
                      input=text.encode(), check=True, capture_output=True).stdout
i, n, sh = 1, 0, 0
while True:
    c = dset[i]; i += 1; n |= (c & 0x7f) << sh; sh += 7
    if c < 0x80:
        break
data = dset[i:i + n]
esc = {0x22: '\\"', 0x27: "\\'", 0x5c: '\\\\', 0x0a: '\\n', 0x0d: '\\r', 0x09: '\\t'}
lines = []
for k in range(0, len(data), 40):
    s = '"' + ''.join(esc.get(c) or (chr(c) if 0x20 <= c < 0x7f else '\\%03o' % c) for c in data[k:k + 40]) + '"'
    if k:
        lines[-1] += ',' if k % 400 == 0 else ' +'
    lines.append(' ' * 16 + s)
print('\n'.join(lines))
