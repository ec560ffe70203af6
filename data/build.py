#!/usr/bin/env python3
# Builds the app's SQLite databases from the SQL files in this folder.
#   src/main/assets/{book,ciku_yuwen,zidian_yuwen}.db + .info (CRC32 in decimal, as SplashActivity checks)
#   data/out/{detail_yuwen,movie,voice}.db (downloaded packages, served by the local server)
# Usage: python3 data/build.py   (needs python3 and openssl)
import hashlib, math, os, sqlite3, struct, subprocess, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
OUT = os.path.join(HERE, 'out')

# CryptoUtils.initKey: every second hex digit of md5(AppUtils.intToBytes(0)), a 4-byte int
KEY = hashlib.md5(struct.pack('>i', 0)).hexdigest()[1::2]
XOR = int(KEY, 16) & 0xffff  # xorWithKey xors each UTF-16 unit with (int) of the key, cast to char


def xor_text(s):
    # Units may land in the surrogate range, so they are stored as one 3-byte sequence each,
    # which Android's cursor turns back into the same UTF-16 unit.
    units = struct.unpack('<%dH' % (len(s.encode('utf-16-le')) // 2), s.encode('utf-16-le'))
    return ''.join(chr(u ^ XOR) for u in units).encode('utf-8', 'surrogatepass')


def aes(data):
    # CryptoUtils.decrypt: AES/ECB/PKCS5Padding with the key's ASCII bytes
    return subprocess.run(['openssl', 'enc', '-aes-128-ecb', '-nosalt', '-K', KEY.encode().hex()],
                          input=data.encode('utf-8'), check=True, capture_output=True).stdout


def tone(n):
    # 0.2 s, 8 kHz, 8-bit mono WAV; the pitch differs per syllable
    rate, f = 8000, 300 + 40 * n
    pcm = bytes(int(128 + 60 * math.sin(2 * math.pi * f * i / rate)) for i in range(rate // 5))
    return (b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' +
            struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8) + b'data' + struct.pack('<I', len(pcm)) + pcm)


def build(name, version, dest, fix=None):
    path = os.path.join(dest, name + '.db')
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript(open(os.path.join(HERE, name + '.sql'), encoding='utf-8').read())
    if fix:
        fix(db)
    db.execute('PRAGMA user_version=%d' % version)
    db.commit()
    db.execute('VACUUM')
    db.close()
    if dest == ASSETS:
        with open(path, 'rb') as f:
            crc = zlib.crc32(f.read()) & 0xffffffff
        with open(os.path.join(dest, name + '.info'), 'w') as f:
            f.write('%d\n' % crc)


def fix_book(db):
    for table, col in (('text', 'text'), ('note', 'content'), ('explains', 'content')):
        for rowid, value in db.execute('SELECT _id, %s FROM %s' % (col, table)).fetchall():
            if value:
                db.execute('UPDATE %s SET %s = CAST(? AS TEXT) WHERE _id = ?' % (table, col),
                           (xor_text(value), rowid))


def fix_detail(db):
    for rowid, zhujie, wys in db.execute('SELECT _id, zhujie, wys FROM detail').fetchall():
        db.execute('UPDATE detail SET zhujie = ?, wys = ? WHERE _id = ?',
                   (aes(zhujie) if zhujie else None, aes(wys) if wys else None, rowid))


def fix_voice(db):
    for rowid, in db.execute('SELECT _id FROM voice').fetchall():
        db.execute('UPDATE voice SET data = ? WHERE _id = ?', (tone(rowid), rowid))


os.makedirs(ASSETS, exist_ok=True)
os.makedirs(OUT, exist_ok=True)
build('book', 1, ASSETS, fix_book)          # BookDatabase.VERSION
build('ciku_yuwen', 1, ASSETS)
build('zidian_yuwen', 1, ASSETS)
build('detail_yuwen', 1, OUT, fix_detail)   # DetailDatabase.VERSION
build('movie', 2, OUT)                      # MovieDatabase.VERSION
build('voice', 1, OUT, fix_voice)           # VoiceDatabase.VERSION
