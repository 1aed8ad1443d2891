#!/bin/bash
# Generates R.java (app package + every library package, same ids) and a resources apk with Debian's aapt,
# from src/main/res (and src/main/assets) plus the unpacked AARs' res folders, and tells Robolectric where the apk is.
# usage: aapt.sh <app basedir> <app target dir> <android-libs target dir>
set -euo pipefail
APP=$1; T=$2; LIBS=$3/aars
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
GEN=$T/generated-sources/aapt
CFG=$T/generated-test-resources/aapt/com/android/tools
rm -rf "$GEN" "$T/generated-test-resources/aapt"; mkdir -p "$GEN" "$CFG"
res=(-S "$APP/src/main/res")     # first -S wins: app, then libraries
pkgs=()
# material and other higher-level libraries first, so that their overrides win over the lower ones
for d in $(ls -d "$LIBS"/com.google.* "$LIBS"/androidx.preference.* "$LIBS"/androidx.appcompat.* "$LIBS"/* | awk '!seen[$0]++'); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$APP/src/main/assets" ] && assets=(-A "$APP/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$APP/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
cat > "$CFG/test_config.properties" <<P
android_merged_manifest=$APP/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenvovo.phoneapp
P
echo "aapt: R.java for com.zenvovo.phoneapp + ${#pkgs[@]} library packages; apk $T/resources.ap_"
