#!/bin/bash
# Copies src/main/java to $2, leaving out the first-commit files listed in pending.txt (one path a line,
# relative to src/main/java), which do not compile yet. See README.md, "Pending list".
set -euo pipefail
APP=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$APP/src/main/java/." "$OUT/"
[ -f "$APP/pending.txt" ] && sed 's/#.*//; /^[[:space:]]*$/d' "$APP/pending.txt" | while read -r f; do rm -f "$OUT/$f"; done
echo "pending: $(grep -c . "$APP/pending.txt" 2>/dev/null || echo 0) files left out"
