#!/bin/bash
# Copies src/main/java to $2, leaving out the first-commit files listed in pending.txt (one path a line,
# relative to src/main/java), which do not compile yet. See README.md, "Pending list".
# With a third argument "test" it copies src/test/java instead, leaving out the tests listed as "test:<path>"
# (relative to src/test/java): tests of files still on the list.
set -euo pipefail
APP=$1; OUT=$2; KIND=${3:-main}
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$APP/src/$KIND/java/." "$OUT/"
list() { sed 's/#.*//; /^[[:space:]]*$/d' "$APP/pending.txt"; }
[ -f "$APP/pending.txt" ] || exit 0
if [ "$KIND" = test ]; then list | sed -n 's/^test://p'; else list | grep -v '^test:'; fi | while read -r f; do rm -f "$OUT/$f"; done || true
echo "pending ($KIND): $(if [ "$KIND" = test ]; then list | grep -c '^test:'; else list | grep -vc '^test:'; fi) files left out"
